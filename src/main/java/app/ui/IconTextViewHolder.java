/*
 * A RecyclerView holder with icon and text fields. The constructor leaves both null, so the
 * creator must assign them.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconTextViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView text;

    public IconTextViewHolder(View itemView) {
        super(itemView);
    }

}
