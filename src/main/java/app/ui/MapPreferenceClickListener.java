/*
 * Handles clicks on map preference entries, with action choosing the behaviour. Action 0 opens map
 * download, 1 runs MapAndAccountTask, 2 checks collected coordinates before sending them, 3 opens
 * coordinate deletion, and any other value shows a dialog for editing the map data folder path.
 * Every branch returns true, marking the click as handled.
 */
package app.ui;

import android.content.Intent;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.internal.ads.StopCoordinates;

import app.callbacks.ChoiceClickListener;
import app.map.ActionClickListener;
import app.map.CoordinatesAndLogonTask;
import app.map.MapAndAccountTask;
import app.util.AppUtils;
import app.util.CityRelease;
import app.util.IntList;
import app.util.UiUtils;
import auth.SignInListener;
import app.dialog.DialogBuilder;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.CoordinatesDeleteActivity;
import pl.solroren.mobilempk.ui.PreferencesMapActivity;
import pl.solroren.mobilempk.ui.map.MapDownloadActivity;
import version.DispatchHolder;

public final class MapPreferenceClickListener implements Preference.OnPreferenceClickListener {
	public final int action;

	public final PreferencesMapActivity activity;

	public MapPreferenceClickListener(PreferencesMapActivity activity, int key) {
		this.action = key;
        this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		switch (this.action) {
			case 0:
				this.activity.startActivity(new Intent(this.activity, MapDownloadActivity.class));
				return true;
			case 1:
				new MapAndAccountTask(this.activity, this.activity).execute();
				return true;
			case 2:
				PreferencesMapActivity activity = this.activity;
				StopCoordinates res = CityRelease.getInstance(activity).getResources();
				// When l, m and n are all empty, one message is shown. Otherwise sending needs a
				// non-empty o, and without it a different message is shown.
				if (((IntList) res.l).size <= 0 && ((IntList) res.m).size <= 0 && ((IntList) res.n).size <= 0) {
					Toast.makeText(activity, R.string.coordinatesInfo6, Toast.LENGTH_LONG).show();
				} else if (((IntList) res.o).size > 0) {
					if (!AppUtils.isNetworkAvailable(activity)) {
						Toast.makeText(activity, R.string.noInternetConnection, Toast.LENGTH_LONG).show();
					} else if (AppUtils.getUserId(activity) != null) {
						res = CityRelease.getInstance(activity).getResources();
						new CoordinatesAndLogonTask(activity, activity, res).execute();
					} else {
						UiUtils.showResourceDialog(activity, R.string.coordinatesInfo4, R.string.signIn, new SignInListener(14, activity), R.string.send, new DispatchHolder(10, activity));
					}
				} else {
					Toast.makeText(activity, R.string.coordinatesInfo5, Toast.LENGTH_LONG).show();
				}
				return true;
			case 3:
				this.activity.startActivity(new Intent(this.activity, CoordinatesDeleteActivity.class));
				return true;
			default:
				DialogBuilder dialogBuilder = new DialogBuilder(this.activity);
				dialogBuilder.setTitle(R.string.mapLocationTitle);
				EditText editText = new EditText(this.activity);
				// The dialog parameters are filled in directly, because the builder is used here
				// only for title and neutral button.
				androidx.appcompat.app.e_2 dialogParams = (androidx.appcompat.app.e_2) dialogBuilder.params;
				// custom view of the dialog
				dialogParams.u = editText;
				// Prefills the field with the current map data folder so the user edits the
				// existing path.
				editText.setText(CityRelease.getMapDataFolder(this.activity).getAbsolutePath());
				// The OK listener gets the EditText so it can read the entered path when pressed.
				ActionClickListener okListener = new ActionClickListener(this.activity, editText, 9);
				// positive button text and listener
				dialogParams.h = "OK";
				dialogParams.i = okListener;
				dialogBuilder.setNeutralButton(R.string.setDefault, new ChoiceClickListener(3, this.activity));
				dialogBuilder.create().show();
				return true;
		}
	}
}
