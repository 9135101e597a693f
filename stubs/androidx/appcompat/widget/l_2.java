// Stand-in for appcompat's ActionMenuPresenter internals (shrunk).
package androidx.appcompat.widget;

public class l_2 {
    public boolean overflowShowing;

    /** isOverflowMenuShowing */
    public boolean m() {
        return overflowShowing;
    }
}
