/*
 * Deletes a city's data folder and its settings folder, and backs a screen whose layout,
 * background task and delete button are set up in onCreate. The city folder is renamed to tmp_<id>
 * and then deleted recursively. A failed rename throws IOException with the folder path before
 * anything is deleted.
 */
package pl.solroren.mobilempk.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import app.map.CoordinatesAndLogonTask;

import app.util.AppUtils;

import java.io.File;
import java.io.IOException;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyExpandableListActivity;

import app.loader.TimetableStore;

public class CityDeleteActivity extends MyExpandableListActivity {

	public static final int UNSET_INT = 0;

	public static void deleteCityFiles(Context context, int cityId)
			throws IOException {
		File srcCityDir = new File(TimetableStore.getRootDir(context), Integer.toString(cityId));
		File destCityDir = new File(TimetableStore.getRootDir(context), "tmp_"
				+ Integer.toString(cityId));
		File settingsDir = TimetableStore.getSettingsDir(TimetableStore.getRootDir(context), cityId);

		// A leftover tmp_<id> from an earlier run is removed first, so the rename target is free.
		if (destCityDir.exists()) {
			AppUtils.deleteRecursively(destCityDir);
		}

		if (srcCityDir.exists() && !srcCityDir.renameTo(destCityDir)) {
			throw new IOException(String.format(
					context.getString(R.string.couldNotDeleteFolder), srcCityDir.getAbsolutePath()));
		}

		// The settings folder is removed only after the city folder is gone.
		if (destCityDir.exists()) {
			AppUtils.deleteRecursively(destCityDir);
		}

		if (settingsDir.exists()) {
			AppUtils.deleteRecursively(settingsDir);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_delete_window);

		new CoordinatesAndLogonTask(this, this).execute();

		((Button) findViewById(R.id.delete))
				.setOnClickListener(new androidx.appcompat.app.ScreenClickListener(13, this));
	}
}
