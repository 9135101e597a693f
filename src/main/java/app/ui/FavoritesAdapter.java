/*
 * Lists favorite entries as rows with an icon picked by the entry's runtime type and its title.
 * Row ids come from idMap, which hands each distinct item the next value of nextId the first time
 * it is asked for, so ids stay fixed while items move; inflater, items and idMap are set from
 * outside.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import checks.Checks;
import favorites.AddConnectionCommand;
import favorites.FavoriteElement;
import favorites.FavoriteItem;
import favorites.RouteItem;
import commands.AddRouteCommand;
import favorites.TripItem;
import app.util.AppUtils;
import pl.solroren.mobilempk.R;

public final class FavoritesAdapter extends BaseAdapter {
  public HashMap idMap;
  public int nextId;
  public LayoutInflater inflater;
  public ArrayList items;

  @Override public int getCount() {
    return items.size();
  }

  @Override public Object getItem(int position) {
    return items.get(position);
  }

  /**
   * Assigns a stable id to an element the first time it is requested.
   */
  @Override public long getItemId(int position) {
    // Positions outside the list get -1 and allocate no id.
    if (position < 0 || position >= items.size()) {
      return -1;
    }

    // The item itself is the key, so equal items share one id; with nextId at 5, a new item gets 5
    // and nextId becomes 6.
    var result = (Integer) idMap.get(items.get(position));

    if (result == null) {
      result = nextId++;
      idMap.put((FavoriteItem) items.get(position), result);
    }

    return result;
  }

  @Override public boolean hasStableIds() {
    return true;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.favorites_row, null);
    }

    int iconResId;

    var value = (FavoriteItem) items.get(position);
    var name = value.getTitle();

    // Types are tested in this order; TripItem and FavoriteElement share the bus-stop icon, and
    // any other type is reported through Checks.fail and yields a null view.
    if (value instanceof AddConnectionCommand) {
      iconResId = R.drawable.outline_routing;
    } else if (value instanceof RouteItem) {
      iconResId = R.drawable.outline_bus;
    } else if (value instanceof AddRouteCommand) {
      iconResId = R.drawable.outline_search;
    } else if (value instanceof TripItem || value instanceof FavoriteElement) {
      iconResId = R.drawable.outline_bus_stop;
    } else {
      Checks.fail(AppUtils.getSimpleClassName(value), "Unexpected object type: ");
      return null;
    }

    ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(iconResId);
    ((TextView) convertView.findViewById(R.id.name)).setText(name);

    return convertView;
  }
}
