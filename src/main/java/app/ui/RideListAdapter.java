package app.ui;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.StopCoordinates;

import java.util.ArrayList;

import pl.solroren.mobilempk.R;
import schedule.Marker;
import app.util.UiUtils;
import timetable.RideRow;

/**
 * Rows of the ride table (ShowRideActivity): stop name and time, the boarding..alighting range
 * in bold, the real-time delay from the last marker of this ride, and a context menu per row.
 */
public final class RideListAdapter extends RecyclerView.Adapter<RideListAdapter.Holder> {

    public StopCoordinates names;
    public ArrayList<RideRow> rows;
    public LayoutInflater inflater;
    /** Row range of the marked ride part; the end is exclusive. */
    public int firstIndex;
    public int lastIndex;
    /** Row click; the clicked view's tag is its RideRow. */
    public View.OnClickListener itemClickListener;
    /** Row whose context menu is open. */
    public RideRow contextRide;
    /** Last real-time position of the ride, or null. */
    public Marker marker;

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;
        final TextView delay;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.busStopName);
            time = view.findViewById(R.id.time);
            delay = view.findViewById(R.id.realTimeStart);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.conn_nav_bus_stop_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RideRow row = rows.get(position);
        holder.name.setText(row.stop.name);
        holder.time.setText(row.timeText);
        boolean marked = position >= firstIndex && position < lastIndex;
        holder.name.setTypeface(null, marked ? Typeface.BOLD : Typeface.NORMAL);
        holder.time.setTypeface(null, marked ? Typeface.BOLD : Typeface.NORMAL);
        if (holder.delay != null) {
            if (marker != null && row.stopIndex >= marker.stopSeq) {
                holder.delay.setVisibility(View.VISIBLE);
                holder.delay.setText(UiUtils.formatDelay(marker.delay));
            } else {
                holder.delay.setVisibility(View.GONE);
            }
        }
        holder.itemView.setTag(row);
        holder.itemView.setOnClickListener(itemClickListener);
        holder.itemView.setOnLongClickListener(v -> {
            contextRide = row;
            return false;
        });
        holder.itemView.setOnCreateContextMenuListener((menu, v, info) -> {
            contextRide = row;
            menu.add(0, R.id.searchConnFrom, 0, R.string.searchFrom);
            menu.add(0, R.id.searchConnTo, 1, R.string.searchTo);
            menu.add(0, R.id.showOnMap, 2, R.string.map);
        });
    }
}
