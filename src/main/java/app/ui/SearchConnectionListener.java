/*
 * Connects two callbacks to a connection-search fragment: onResult saves the chosen search profile
 * and redraws the summary and icons, and refresh updates the stop labels and the summary.
 */
package app.ui;

import android.view.View;

import app.event.Refreshable;
import app.util.CityRelease;
import app.util.ResultCallback;
import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;

public final class SearchConnectionListener implements Refreshable, ResultCallback {

   public final SearchConnectionParamFragment fragment;
   public final View view;

   public SearchConnectionListener(SearchConnectionParamFragment fragment, View view) {
      this.fragment = fragment;
      this.view = view;
   }

   @Override
   public void onResult(Object result) {
      // result must be an Integer; it is stored under CFG_SEARCH_PROFILE before the summary and
      // icons are rebuilt.
      CityRelease.getInstance(fragment.getHostActivity()).settings.putIntegerValue("CFG_SEARCH_PROFILE", (Integer) result);
      fragment.fillSummary(view);
      fragment.updateIcons(fragment.buildCurrentParams());
   }

   @Override
   public void refresh() {
      fragment.refreshStopLabels();
      if (view != null){
         fragment.fillSummary(view);
      }
   }
}
