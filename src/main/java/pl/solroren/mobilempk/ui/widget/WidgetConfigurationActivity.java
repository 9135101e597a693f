/*
 * Lets the user set up a newly placed home-screen widget. On start it reports a cancelled result,
 * wires four buttons to WidgetButtonClickListener with distinct integer codes, and pre-selects the
 * first city that TimetableStore returns. The city picker dialog and showSelectedCity together
 * keep the chosen city's id and schedule version stored as tags on the city button.
 */
package pl.solroren.mobilempk.ui.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import app.dialog.DialogBuilder;

import app.loader.TimetableStore;

import app.map.ActionClickListener;

import model.CityEntry;

import app.widget.WidgetButtonClickListener;

import java.util.ArrayList;
import java.util.Collections;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

public class WidgetConfigurationActivity extends MyActivity {

    /**
     * Set at the start of onCreate, so leaving the screen before confirming gives the widget host
     * a cancelled result, and Android then drops the unconfigured widget.
     */
    public static final int defaultResult = RESULT_CANCELED;

    /**
     * Loads the cities again each time it is called, sorts them with ListComparator(10), and lists
     * their names in the same sorted order so a tapped index maps to the matching CityEntry in
     * allCities.
     */
    public static void showCityPicker(final WidgetConfigurationActivity activity) {
        DialogBuilder dialogBuilder = new DialogBuilder(activity);
        dialogBuilder.setTitle(R.string.selectCity);
        final ArrayList<CityEntry> allCities = TimetableStore.loadAllCities(activity);
        Collections.sort(allCities, new androidx.viewpager2.widget.ListComparator(10));
        // With no stored cities the dialog is never shown; a toast appears instead.
        if (allCities.isEmpty()) {
            Toast.makeText(activity, R.string.noScheduleForCity, Toast.LENGTH_LONG).show();
        } else {
            String [] cityNamesArry = new String[allCities.size()];
            for (int i = 0; i < cityNamesArry.length; i++) {
                cityNamesArry[i] = allCities.get(i).city.name;
            }
            dialogBuilder.setItems(cityNamesArry, new ActionClickListener(activity, allCities, 4));
            dialogBuilder.create().show();
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        setContentView(R.layout.widget_configuration_window);

        setResult(defaultResult);

        findViewById(R.id.city).setOnClickListener(new WidgetButtonClickListener(this, 2));

        findViewById(R.id.dataSource).setOnClickListener(new WidgetButtonClickListener(this, 3));

        // When no city is stored, the city button keeps its layout text and gets no tags.
        ArrayList<CityEntry> allCities = TimetableStore.loadAllCities(this);
        if (!allCities.isEmpty()) {
            showSelectedCity(allCities.get(0));
        }

        Button ok = findViewById(R.id.ok);
        ok.setOnClickListener(new WidgetButtonClickListener(this, 0));

        Button cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new WidgetButtonClickListener(this, 1));
    }

    /**
     * The id and version tags let later handlers read the selection from the view itself. Choosing
     * a city also resets the data source label to "select" and unchecks and disables the
     * group-lines checkbox.
     */
    public final void showSelectedCity(CityEntry cityEntry){
        View city = findViewById(R.id.city);
        city.setTag(R.id.ELEM_ID, cityEntry.city.cityId);
        city.setTag(R.id.SCHEDULE_VER_STR, cityEntry.fullVersion);
        ((Button)city).setText(cityEntry.city.name);
        ((Button)findViewById(R.id.dataSource)).setText(R.string.select);

        ((CheckBox)findViewById(R.id.groupLines)).setChecked(false);
        findViewById(R.id.groupLines).setEnabled(false);
    }

}
