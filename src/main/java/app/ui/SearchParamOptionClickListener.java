package app.ui;

import android.view.View;

import app.common.CommonDialogs;
import app.loader2.UiCallbackHandler;
import app.ui.helpers.ActivityCallbackHandler;
import app.util.ResultCallback;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;

/**
 * The rows of the search options dialog. id picks the row (0 max changes, 1 online, 2 profile,
 * 3 time, 4 walk to and from stops, 5 walk on change, 6 minimum change time, 7 ignored vehicles,
 * 8 used or ignored lines); dialogView is the dialog's summary, redrawn after each change.
 */
public final class SearchParamOptionClickListener implements View.OnClickListener {
    /** Walking distances offered, in metres; -1 on change means staying at the stop. */
    static final int[] WALK_FROM_TO = {100, 200, 300, 400, 500, 600, 800, 1000, 1500, 2000};
    static final int[] WALK_ON_CHANGE = {-1, 100, 200, 300, 400, 500, 600, 800, 1000};
    /** Minimum change times offered, in minutes. */
    static final int[] MIN_CHANGE_TIME = {0, 1, 2, 3, 4, 5, 7, 10, 15};

    public final SearchConnectionParamFragment fragment;
    public final View dialogView;
    public final int id;

    public SearchParamOptionClickListener(SearchConnectionParamFragment fragment, View dialogView, int id) {
        this.fragment = fragment;
        this.dialogView = dialogView;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 0:
                SearchConnectionParamFragment.updateMaxChanges(fragment);
                refresh();
                break;
            case 1:
                SearchConnectionParamFragment.toggleOnlineMode(fragment);
                refresh();
                break;
            case 2:
                SearchConnectionParamFragment.showProfileDialog(fragment, dialogView);
                break;
            case 3:
                CommonDialogs.show(fragment.requireActivity(), new SearchParamResultCallback(fragment, dialogView));
                break;
            case 4:
                choose(WALK_FROM_TO, " m", new UiCallbackHandler(0, this));
                break;
            case 5:
                choose(WALK_ON_CHANGE, " m", new MultiCallbackHandler(0, this));
                break;
            case 6:
                choose(MIN_CHANGE_TIME, " min", new ActivityCallbackHandler(0, this));
                break;
            case 7:
                SearchConnectionParamFragment.showVehicleDialog(fragment, dialogView);
                break;
            default:
                SearchConnectionParamFragment.showUseOrIgnoreLinesDialog(fragment, dialogView);
                break;
        }
    }

    /** Offers the values with their unit; the handler stores the one picked and redraws the summary. */
    private void choose(int[] values, String unit, ResultCallback handler) {
        String[] names = new String[values.length];
        Integer[] boxed = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            boxed[i] = values[i];
            names[i] = values[i] == -1 ? fragment.getString(R.string.busStop) : values[i] + unit;
        }
        UiUtils.showChoiceDialog(fragment.requireActivity(), names, boxed, handler);
    }

    private void refresh() {
        fragment.fillSummary(dialogView);
        fragment.updateIcons(fragment.buildCurrentParams());
    }
}
