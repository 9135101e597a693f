package app.ui;

import android.widget.CompoundButton;

import app.callbacks.MultiHolder;
import app.model.SearchMode;
import app.util.CityRelease;
import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;

/**
 * The switches of the search options dialog: 0 low-floor vehicles only, 1 line variants shown,
 * 2 rides that are not optimal shown.
 */
public final class SearchParamSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SearchConnectionParamFragment fragment;
    public final int id;

    public SearchParamSwitchListener(SearchConnectionParamFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        MultiHolder settings = CityRelease.getInstance(fragment.requireActivity()).globalPrefs;
        if (id == 0) {
            settings.putBooleanValue(checked, "CFG_ONLY_LOW_VEHICLES");
        } else if (id == 1) {
            settings.putBooleanValue(checked, "CFG_SHOW_LINE_VARIANTS");
        } else {
            SearchMode mode = checked ? SearchMode.showNotOptimalRides : SearchMode.showSimilarToOptimalRides;
            settings.putStringValue("CFG_HIDE_NOT_OPTIMAL_RIDES_FLAG", mode.name());
        }
    }
}
