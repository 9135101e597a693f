/*
 * Lists stop ids from an IntList as single-line rows, turning each id into text through the
 * DataSource. The result is kept in textCache, so each name is fetched once; getItem returns the
 * id and getItemId returns the position.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;

import model.DataSource;
import app.util.IntList;
import pl.solroren.mobilempk.R;

public final class StopNameAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	public IntList stops;
	public DataSource namer;
	public HashMap textCache; // stopId -> name

	public final int getCount() {
		return this.stops.size;
	}

	public final Object getItem(int i) {
		return this.stops.data[i];
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View cv, ViewGroup parent) {
		if (cv == null) {
			cv = this.inflater.inflate(R.layout.single_line_row, null);
		}
		// Whether reused or inflated, the row's root view must be a TextView for this cast.
		TextView tv = (TextView) cv;
		int stopId = this.stops.data[i];
		String txt = (String) this.textCache.get(stopId);
		if (txt == null) {
			txt = this.namer.getString(stopId);
			this.textCache.put(stopId, txt);
		}
		tv.setText(txt);
		return cv;
	}

	public final boolean hasStableIds() {
		return true;
	}
}
