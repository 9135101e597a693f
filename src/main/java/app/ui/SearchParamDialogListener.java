/*
 * Handles a dialog button press for the connection search parameter screen. Mode 0 resets the
 * search parameters and then refreshes the stop labels, showing an error dialog through the host
 * activity if either step fails. Every other mode only refreshes the labels and logs any failure.
 */
package app.ui;

import android.content.DialogInterface;

import app.util.AppLog;

import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;

public final class SearchParamDialogListener implements DialogInterface.OnClickListener {
  public final SearchConnectionParamFragment fragment;
  public final int mode;
  
  @Override
  public final void onClick(final DialogInterface dialogInterface, final int n) {
      switch (this.mode) {
          case 0:
              try {
                // Reset runs before the refresh, so the labels are rebuilt from the reset
                // parameters.
                SearchConnectionParamFragment.resetSearchParams(this.fragment);
                this.fragment.refreshStopLabels();
              }
              catch (Throwable t) {
                  final AppLog instance = AppLog.getInstance();
                  final short[][] search_PROFILE_PARAMS = SearchConnectionParamFragment.SEARCH_PROFILE_PARAMS;
                  instance.showErrorDialog(t, this.fragment.getHostActivity(), true);
              }
              return;
          default:
              try {
                  this.fragment.refreshStopLabels();
              }
              catch (Throwable t2) {
                  AppLog.getInstance().logThrowable(t2);
              }
              return;
      }
  }
  
  public SearchParamDialogListener(final SearchConnectionParamFragment fragment, final int mode) {
      this.mode = mode;
      this.fragment = fragment;
  }
}
