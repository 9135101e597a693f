package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.ViewModelFactory;

/**
 * The views of one search result row (search_results_group_row); SearchResultsAdapter fills the
 * fields after construction.
 */
public final class SearchResultHolder extends RecyclerView.ViewHolder {
    public ViewModelFactory[] lines;
    public TextView walkDistance;
    public TextView timeStart;
    public TextView timeEnd;
    public TextView busStopNameStart;
    public TextView busStopNameEnd;
    public TextView departureTime;
    public View departurePanel;
    public TextView realTimeStart;
    public TextView realTimeEnd;
    public TextView departureH;
    public TextView departureHLabel;
    public TextView departureMin;
    public TextView departureMinLabel;
    public TextView durationH;
    public TextView durationHLabel;
    public TextView durationMin;
    public TextView durationMinLabel;
    public View walkPanel;
    public ImageView walkIcon;
    public View timeError;

    public SearchResultHolder(View row) {
        super(row);
    }
}
