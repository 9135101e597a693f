/*
 * RecyclerView holder with icon, title and subtitle views; the constructor only passes the view up
 * and leaves those fields null.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class StartMenuViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView subtitle;
    public TextView title;

    public StartMenuViewHolder(View view) {
        super(view);
    }
}
