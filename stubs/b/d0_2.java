// Stand-in for a shrunk androidx.activity internal (edge-to-edge): a system bar style.
package b;

public class d0_2 {
    public final int lightScrim;
    public final int darkScrim;
    public final c0_2 detectDarkMode;

    public d0_2(int lightScrim, int darkScrim, c0_2 detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.detectDarkMode = detectDarkMode;
    }

    public int getScrim(boolean isDark) {
        return isDark ? darkScrim : lightScrim;
    }
}
