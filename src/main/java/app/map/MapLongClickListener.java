/*
 * Long-click listener that switches the map activity to following the user's position, with the
 * flags true and false.
 */
package app.map;

import android.view.View;

import java.text.DecimalFormat;

import pl.solroren.mobilempk.ui.map.AbstractMapActivity;

public final class MapLongClickListener implements View.OnLongClickListener {
    public final AbstractMapActivity mapActivity;

    public MapLongClickListener(AbstractMapActivity abstractMapActivity) {
        this.mapActivity = abstractMapActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        AbstractMapActivity abstractMapActivity = this.mapActivity;
        DecimalFormat decimalFormat = AbstractMapActivity.coordFormat;
        abstractMapActivity.setFollowMyPosition(
true, false);
        // Returning true consumes the long click, so no ordinary click is delivered afterwards.
        return true;
    }
}
