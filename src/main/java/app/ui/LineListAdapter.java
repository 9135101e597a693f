/*
 * Shows the stops of one FavoriteElement as single-line rows holding each ConnectionStop's name.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import favorites.FavoriteElement;
import stops.ConnectionStop;
import pl.solroren.mobilempk.R;

public final class LineListAdapter extends BaseAdapter {
  public LayoutInflater mInflater;
  public FavoriteElement model;

  @Override public int getCount() {
    return model.stops.size();
  }

  @Override public Object getItem(int position) {
    return model.stops.get(position);
  }

  @Override public long getItemId(int position) {
    // The id is the position itself, so a given stop keeps its id only while model.stops is not
    // reordered.
    return position;
  }

  @Override public boolean hasStableIds() {
    return true;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // The row layout's root is cast to TextView, so single_line_row must inflate to a plain
    // TextView.
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.single_line_row,null);
    }

    ((TextView) convertView).setText(((ConnectionStop) model.stops.get(position)).name);
    return convertView;
  }
}
