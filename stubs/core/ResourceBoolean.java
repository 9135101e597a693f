// Stand-in for the activity library's detectDarkMode lambda of SystemBarStyle.auto (a merged lambda; kind 3).
package core;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class ResourceBoolean {
    public final int kind;

    public ResourceBoolean(int kind) {
        this.kind = kind;
    }

    /** Kind 3: whether the resources are in night mode. */
    public Object evaluate(Resources resources) {
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
