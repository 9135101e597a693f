// Stand-in for the androidx ContentInfoCompat.Compat (shrunk): the parts of one content item.
package viewcompat;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoSource {
    ContentInfo getContentInfo();

    int getFlags();

    ClipData getClip2();

    int getSource2();
}
