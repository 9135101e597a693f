// Stand-in for the activity library's SystemBarStyle (edge-to-edge), which activity 1.2 lacks.
package systembars;

import core.ResourceBoolean;

public final class BarStyle {
    public final int lightScrim;
    public final int darkScrim;
    public final ResourceBoolean detectDarkMode;

    public BarStyle(int lightScrim, int darkScrim, ResourceBoolean detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.detectDarkMode = detectDarkMode;
    }

    public int scrim(boolean dark) {
        return dark ? darkScrim : lightScrim;
    }
}
