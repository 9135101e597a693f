/*
 * Holds the views of one schedule or stop row as public fields so an adapter can fill them
 * directly; the constructor only hands the row view to RecyclerView.ViewHolder.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class BusStopScheduleViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

	public TimetableAdapter item;
	public View divider;
	public ImageView icon;
	public TextView lineView;
	public TextView timeView;
	public TextView nameView;
	public TextView detailView;
	public TextView titleView;
	public TextView subtitleView;
	public View extraView;
	public TextView codeView;
	public TextView distanceView;

	public BusStopScheduleViewHolder(View itemView) {
		super(itemView);
	}
}
