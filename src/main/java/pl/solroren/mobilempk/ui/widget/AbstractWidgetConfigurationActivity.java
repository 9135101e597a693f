/*
 * Runs the screen where a user sets up a newly placed home-screen widget by picking a city, then a
 * data source, and saves that choice. The chosen city id is kept as a tag under R.id.ELEM_ID on
 * the city view, and the data-source name is the text of the data-source button. Validation and
 * saving read both straight from these views. On success it writes per-widget keys, starts
 * WidgetUpdateService and returns RESULT_OK. Subclasses supply only the type number and the
 * provider class.
 */
package pl.solroren.mobilempk.ui.widget;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.loader.TimetableStore;
import app.util.UiUtils;
import model.CityEntry;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

public abstract class AbstractWidgetConfigurationActivity extends MyActivity {

	protected abstract int getWidgetType();
	protected abstract Class getProviderClass();

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.widget_configuration_window);

		// Set first so that leaving by back or cancel reports a cancelled configuration and the
		// host drops the widget; only saveWidgetConfig replaces it with RESULT_OK.
		setResult(RESULT_CANCELED);

		setupClickListeners();
		Button okButton = (Button) findViewById(R.id.ok);
		okButton.setOnClickListener(new OkButtonListener(this));

		Button cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new CancelButtonListener(this));
	}

	/**
	 * Reads the id that the widget host puts in the launching intent; with no extras the result
	 * stays 0, and a missing key yields INVALID_APPWIDGET_ID.
	 */
	private int getWidgetId() {
		int widgetId = 0;
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			widgetId = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		return widgetId;
	}

	private void setupClickListeners() {
		View miastoPicker = findViewById(R.id.city);
		miastoPicker.setOnClickListener(new CityButtonListener(this));

		View rozkladPicker = findViewById(R.id.dataSource);
		rozkladPicker.setOnClickListener(new DataSourceButtonListener(this));
	}

    final void showCityDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.selectCity);

        List<CityEntry> cities = TimetableStore.loadAllCities(this);
        // The list is sorted before the name array is built, so index i in the dialog matches
        // cities.get(i) in the list given to CitySelectionListener.
        Collections.sort(cities, new androidx.viewpager2.widget.ListComparator(10));

        // With no stored cities a toast is shown and no dialog opens.
        if (cities.isEmpty()) {
            Toast.makeText(this, R.string.noScheduleForCity, Toast.LENGTH_LONG).show();
        } else {
            final String[] items = new String[cities.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = cities.get(i).city.name;
            }

            dialog.setItems(items, new CitySelectionListener(this, cities, items));

            dialog.create().show();
        }
    }

    final void loadSchedule() {
        View view = findViewById(R.id.city);
        // This stays null until a city has been picked, and the data-source load cannot start
        // without the id.
        Integer cityId = (Integer) view.getTag(R.id.ELEM_ID);

        if (cityId == null) {
            Toast.makeText(this, R.string.noCitySelected, Toast.LENGTH_LONG).show();
        } else {
            new DataSourceLoadTask(this, R.string.dataLoading, false, true, this, cityId).execute();
        }
    }

	/**
	 * dataSources must hold only Strings, because copying into a String[] fails otherwise; an
	 * empty list shows a message naming the current city button text instead of a dialog.
	 */
	void showDataSourceDialog(ArrayList dataSources) {
		if (dataSources.isEmpty()) {
			Button cityButton = (Button) findViewById(R.id.city);
			UiUtils.showMessageDialog(getString(R.string.noDataSourceForcity,
					cityButton.getText()), this, null);
			return;
		}

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.selectDataSource);

        String[] items = new String[dataSources.size()];
        dataSources.toArray(items);


        dialog.setItems(items, new DataSourceSelectionListener(this, items));

		dialog.create().show();
	}

    /**
     * Returns the string resource of the first missing choice, checking the city before the data
     * source, or null when both are set; empty button text counts as no data source.
     */
    private Integer getSelectionError() {
        View view = findViewById(R.id.city);
        Object cityId = view.getTag(R.id.ELEM_ID);

        if (cityId == null) {
            return R.string.noCitySelected;
        }

        Button but = (Button) findViewById(R.id.dataSource);

        if(but.getText().length() == 0) {
            return R.string.noDataSourceSelected;
        } else {
            return null;
        }
    }

	final void saveWidgetConfig() {
        Integer selectionError = getSelectionError();
        if(selectionError != null) {
            UiUtils.showMessageDialog(getString(selectionError.intValue()), this, null);
            return;
        }

		final int widgetId = getWidgetId();

		SharedPreferences prefs = getSharedPreferences("mmpk_widget", MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		// Each key is a prefix plus the widget id, so widget 42 gives "CFG_WIDGET_TYPE42";
		// AbstractWidgetProvider looks for and removes these same prefixes.
		edit.putInt("CFG_WIDGET_TYPE" + widgetId, getWidgetType() );
		// The tag is non-null here because getSelectionError returned null above.
		edit.putInt("CFG_WIDGET_CITY_ID" + widgetId, (Integer) findViewById(R.id.city).getTag(R.id.ELEM_ID) );
		edit.putString("CFG_WIDGET_FAV_NAME" + widgetId, ((Button) findViewById(R.id.dataSource)).getText().toString());
		// commit writes synchronously, so the values are stored before the service is started.
		edit.commit();

		// update data now
		Intent intent = new Intent(this, WidgetUpdateService.class);
		intent.putExtra("PARAM_FORCE_UPDATE", true);
		// Same extras the provider sends, with forcing on and this type's provider class name.
		intent.putExtra("PARAM_WIDGET_PROVIDER_CLASS", getProviderClass().getName());
		startService(intent);

		// send ok
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		setResult(RESULT_OK, resultValue);
		finish();
	}

}
