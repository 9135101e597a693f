/*
 * An abstract RecyclerView holder with two LineProgressView fields that start null. RideViewHolder
 * extends it with its own views.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import pl.solroren.mobilempk.ui.view.LineProgressView;

public abstract class RideProgressViewHolder extends RecyclerView.ViewHolder {

    public LineProgressView firstProgress;
    public LineProgressView secondProgress;

    public RideProgressViewHolder(View itemView) {
        super(itemView);
    }

}
