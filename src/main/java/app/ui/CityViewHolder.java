/*
 * Holds the views of one city row in a RecyclerView; the constructor stores only the row view, so
 * the fields start null and must be assigned after construction.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import pl.solroren.mobilempk.ui.view.LineProgressView;

public final class CityViewHolder extends RecyclerView.ViewHolder {
  public LineProgressView progressBar;
  public LineProgressView secondaryProgressBar;
  public TextView titleView;
  public TextView detailView;
  public ImageView iconView;

  public CityViewHolder(View view) {
    super(view);
  }
}
