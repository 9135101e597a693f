package screens;

import androidx.fragment.app.Fragment;

/**
 * One tab of the start screen: its fragment, icon, colour, the preference tag that names it, and
 * whether it opens selected.
 */
public final class TabInfo {
    public final Fragment fragment;
    public final int index;
    public final int iconRes;
    public final int color;
    public final String tag;
    public final boolean selected;

    public TabInfo(Fragment fragment, int index, int iconRes, int color, String tag, boolean selected) {
        this.fragment = fragment;
        this.index = index;
        this.iconRes = iconRes;
        this.color = color;
        this.tag = tag;
        this.selected = selected;
    }
}
