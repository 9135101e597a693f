// Stand-in for the ads request settings (keywords, URLs, extras, test devices), and the shared flag reader.
package adconfig;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;

public class AdSettings {
    public static final AdSettings instance = new AdSettings();
    public final AdFlags flags = new AdFlags();
    public Object keywords = new HashSet<String>();
    public Object contentUrl;
    public Object networkExtras = new Bundle();
    public Object deviceIds = new HashSet<String>();
    public Object parameters = new Bundle();
    public Object neighboringContentUrls = new ArrayList<String>();
}
