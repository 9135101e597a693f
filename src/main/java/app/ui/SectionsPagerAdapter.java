/*
 * Serves fragments from the tabs list, which must be assigned before the pager queries the
 * adapter.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import screens.TabInfo;

public final class SectionsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public ArrayList<TabInfo> tabs;

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions yield null instead of throwing.
        return position < tabs.size() ? tabs.get(position).fragment : null;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Returns the index stored in the first tab with this tag, not its list position, or -1 when
     * none matches.
     */
    public int indexOfTag(String tag) {
        for (TabInfo de : tabs)
            if (de.tag.equals(tag))
                return de.index;
        return -1;
    }

    public TabInfo getTabInfo(int index) {
        return tabs.get(index);
    }
}
