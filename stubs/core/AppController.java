// Stand-in for the Crashlytics core: keeps custom keys and log lines in memory and reports nothing.
package core;

import java.util.ArrayList;
import java.util.HashMap;

import crashreport.Workers;

public class AppController {
    public final long startTime = System.currentTimeMillis();
    public final Workers workers = new Workers();
    public final Workers worker = workers;
    public final HashMap<String, String> customKeys = new HashMap<>();
    public final ArrayList<String> logLines = new ArrayList<>();
}
