/*
 * Serves a ViewPager's pages from two public collections filled elsewhere: titles fixes the page
 * order and each title keys its fragment in the fragments table.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Hashtable;

import pl.solroren.mobilempk.ui.ShowBusStopScheduleActivity;

public final class BusStopPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
  public final Hashtable fragments;
  public final ArrayList titles;
  public final ShowBusStopScheduleActivity activity;

  public BusStopPagerAdapter(ShowBusStopScheduleActivity activity, androidx.fragment.app.FragmentManager fragmentManager) {
    super(fragmentManager);

    fragments = new Hashtable();
    titles = new ArrayList();
    this.activity = activity;
  }

  @Override public androidx.fragment.app.Fragment getItem(int position) {
    var key = titles.get(position);
    var valFragment = fragments.get(key);
    return (androidx.fragment.app.Fragment) valFragment;
  }

  @Override public int getCount() {
    // The count comes from the table, so titles and fragments must hold the same keys; a repeated
    // title would map to one fragment yet appear twice in titles.
    return fragments.size();
  }

  @Override public CharSequence getPageTitle(int position) {
    return (CharSequence) titles.get(position);
  }
}
