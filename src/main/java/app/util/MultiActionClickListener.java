package app.util;

import android.view.View;

import model.City;
import app.dialog.DialogBuilder;
import app.ui.CityDownloadAdapter;
import app.ui.UserLineAdapter;
import pl.solroren.mobilempk.ui.CityUpdateActivity;

/**
 * The "lines" link of a downloadable city row: a dialog lists the city's user-line directions
 * (the city is the link's tag) with a check box each, so single lines can be picked for download.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final CityDownloadAdapter adapter;
    public final View view;

    public MultiActionClickListener(CityDownloadAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        City city = (City) view.getTag();
        CityUpdateActivity activity = (CityUpdateActivity) view.getContext();
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(city.name);
        builder.setAdapter(new UserLineAdapter(activity, city, adapter.inflater), null);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> adapter.notifyDataSetChanged());
        builder.create().show();
    }
}
