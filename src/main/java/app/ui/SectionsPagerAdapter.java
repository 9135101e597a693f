package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class SectionsPagerAdapter extends androidx.fragment.app.s0_2 {
    public ArrayList<ResultTab> tabs;

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment f(int position) {
        // A position past the list yields a null fragment.
        return position < tabs.size() ? tabs.get(position).fragment : null;
    }

    @Override
    public int c() {
        return tabs.size();
    }

    @Override
    public CharSequence d(int position) {
        return null;
    }

    /**
     * Returns the tab's own index field, not its position in tabs; returns -1 when no tag matches.
     */
    public int indexOfTag(String tag) {
        for (ResultTab de : tabs)
            if (de.tag.equals(tag))
                return de.index;
        return -1;
    }

    public ResultTab getTabInfo(int index) {
        return tabs.get(index);
    }
}
