/*
 * Row holder that adds direction, line-number, name and time text views and an icon to
 * RideProgressViewHolder; the constructor leaves all five fields null.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class LineViewHolder extends RideProgressViewHolder {
    public TextView directionText;
    public TextView lineNumber;
    public TextView nameText;
    public ImageView icon;
    public TextView time;

    public LineViewHolder(View view) {
        super(view);
    }
}
