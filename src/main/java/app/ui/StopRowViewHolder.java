/*
 * Holds one stop row's views: name, code, icon, time and compass arrow, plus a distance value
 * stored with the row. The fields are public and are set after construction.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pl.solroren.mobilempk.ui.view.CompassArrowView;

public final class StopRowViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public View rowView;
    public TextView nameView;
    public TextView codeView;
    public ImageView iconView;
    public TextView timeView;
    public int distance;
    public CompassArrowView compassView;

    public StopRowViewHolder(View view) {
        super(view);
    }
}
