/*
 * Lists a city's line directions, one checkable row each, with the name, an optional description,
 * the author and last-update text. Passed-in rows are reused, and each checkbox carries its
 * LineDirection as a tag and shows that direction's checked flag.
 */
package app.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import model.City;
import model.LineDirection;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.CityUpdateActivity;

public final class UserLineAdapter extends BaseAdapter {

    public final CityUpdateActivity activity;
    public final City city;
    public final LayoutInflater inflater;

    public UserLineAdapter(CityUpdateActivity activity, City city, LayoutInflater inflater) {
        super();
        this.activity = activity;
        this.city = city;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return city.lines.size();
    }

    @Override
    public Object getItem(int position) {
        return city.lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever city.lines changes order.
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // Inflated without a parent, so the row layout's own root layout params are not applied.
        final View view = row != null ? row : inflater.inflate(R.layout.city_update_user_line_row, null);

        final CheckBox check = row != null ? view.findViewById(R.id.check)
                : view.findViewById(R.id.check);
        // The checked-change listener is attached once per inflated row; reused rows keep it.
        if(row == null){
            check.setOnCheckedChangeListener(new CheckedStateListener(2));
        }

        final TextView lineNameView = row != null ? view.findViewById(R.id.lineName)
                : view.findViewById(R.id.lineName);
        final TextView descriptionView = row != null ? view.findViewById(R.id.description)
                : view.findViewById(R.id.description);
        final TextView userView = row != null ? view.findViewById(R.id.user)
                : view.findViewById(R.id.user);
        final TextView changesView = row != null ? view.findViewById(R.id.changes)
                : view.findViewById(R.id.changes);

        final LineDirection lineDirection = (LineDirection) city.lines.get(position);

        lineNameView.setText(lineDirection.name);
        final String description = lineDirection.description;
        // A null or empty description hides its view.
        if (description != null && description.length() != 0) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(lineDirection.description);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        final String user = lineDirection.user;
        if (user != null && user.length() > 0) {
            // The author name is wrapped in bold markup and parsed with Html.fromHtml; with no
            // author the text is cleared so a reused row shows nothing stale.
            userView.setText(Html.fromHtml(activity.getString(R.string.addedBy) + " <b>" + lineDirection.user + "</b>"));
        } else {
            userView.setText("");
        }

        // Shows the part of signature before its first space; "a b" gives "a".
        changesView.setText(
                activity.getString(R.string.lastUpdate) + " " + lineDirection.signature.substring( 0, lineDirection.signature.indexOf(" "))
        );

        // The tag is set before setChecked, so a checked-change callback fired by it on a reused
        // row finds this row's LineDirection.
        check.setTag(lineDirection);
        check.setChecked(lineDirection.checked);
        return view;
    }

}
