/*
 * Holds five text views for a schedule row; the constructor leaves them null for the creating code
 * to fill.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ScheduleViewHolder extends RecyclerView.ViewHolder {

    public TextView labelView;
    public TextView valueView;
    public TextView nameView;
    public TextView timeView;
    public TextView lineView;

    public ScheduleViewHolder(View view) {
        super(view);
    }
}
