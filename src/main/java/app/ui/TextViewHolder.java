/*
 * A RecyclerView holder with a label view and an int position. Neither is set by the constructor,
 * so label starts null and position 0.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {

    public int position;
    public TextView label;

    public TextViewHolder(View itemView) {
        super(itemView);
    }

}
