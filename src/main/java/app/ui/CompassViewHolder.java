/*
 * Holds one row's views: two icons, three text lines and a compass arrow, added to the
 * ride-progress holder. The fields are public and are set after construction.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pl.solroren.mobilempk.ui.view.CompassArrowView;

public final class CompassViewHolder extends RideProgressViewHolder {
    public ImageView iconView;
    public ImageView leftIcon;
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
    public CompassArrowView compassView;

    public CompassViewHolder(View view) {
        super(view);
    }
}
