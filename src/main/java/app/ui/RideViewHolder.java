/*
 * Adds icon, title, subtitle, price and time views to the two progress views of
 * RideProgressViewHolder, and all of them start null.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class RideViewHolder extends RideProgressViewHolder {

    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public TextView price;
    public TextView time;

    public RideViewHolder(View itemView) {
        super(itemView);
    }

}
