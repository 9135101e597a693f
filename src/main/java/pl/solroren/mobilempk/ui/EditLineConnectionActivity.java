/*
 * Edits a saved line connection made of a line, one of its directions, a start stop, an end stop
 * and a name, backed by a TextRule found by the GUID in the launching intent, or by nothing for a
 * new one. Each selection lives on its button as text plus two view tags, ELEM_ID and ELEM_NR,
 * which onCreate fills from the rule and saveConnectionFields copies back. The static dialog
 * methods each check the earlier choice: a line before directions, a direction before start stops,
 * a start stop before end stops, showing a toast when it is missing. Picking a new line through
 * request 1 clears every choice made after it.
 */
package pl.solroren.mobilempk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.DialogButtonListener;

import app.map.DialogClickListener;

import app.util.CityRelease;
import app.util.RouteException;

import app.dialog.DialogBuilder;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

import rules.tree.TextRule;

import model.BusStopItem;
import model.Direction;

import app.ui.ConnectionEditClickListener;

/**
 * Okno edycji połączenia między liniami.
 */
public class EditLineConnectionActivity extends MyActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
	 * Pokazuje okno wyboru kierunku dla wybranej linii.
	 */
    public static void showDirectionDialog(EditLineConnectionActivity activity) throws RouteException {
        // An empty button text means no line has been chosen yet.
        String lineName = ((Button) activity.findViewById(R.id.line)).getText().toString();
        if (lineName.length() == 0) {
            Toast.makeText(activity, R.string.noLineSelected, Toast.LENGTH_SHORT).show();
            return;
        }

        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.selectDirection);
        CityRelease rel = CityRelease.getInstance(activity);
        // Blocks until the city data is ready before reading the line's timetable.
        rel.waitUntilReady();
        Direction[] directions = rel.release.getTimeTable(lineName).directions;
        String[] names = new String[directions.length];
        for (int i = 0; i < directions.length; i++) {
            // Directions carry a name id that is resolved through the network's string table.
            names[i] = CityRelease.getInstance(activity).getNetwork().getString(directions[i].nameId);
        }
        builder.setItems(names, new DialogClickListener(activity, directions, names, 5));
        builder.create().show();
    }

    /**
	 * Pokazuje okno wyboru przystanku początkowego.
	 */
    public static void showBusStopFromDialog(EditLineConnectionActivity activity) throws RouteException {
    	String lineName = ((Button) activity.findViewById(R.id.line)).getText().toString();

        // The direction's ELEM_NR is used below as the index into the line's directions array.
        Integer dirTagValue = (Integer) activity.findViewById(R.id.direction).getTag(R.id.ELEM_NR);

        if (dirTagValue == null) {
            Toast.makeText(activity, R.string.noDirection, Toast.LENGTH_SHORT).show();
            return;
        }

        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.selectBusStop);

        CityRelease rel = CityRelease.getInstance(activity);
        rel.waitUntilReady();
        BusStopItem[] busStops = rel.release.getTimeTable(lineName).directions[dirTagValue].stops;
        String[] names = new String[busStops.length];
        for (int i = 0; i < busStops.length; i++) {
            names[i] = busStops[i].name;
        }

        builder.setItems(names, new DialogClickListener(activity, busStops, names, 6));
        builder.create().show();
    }

    /**
	 * Pokazuje okno wyboru przystanku końcowego.
	 */
    public static void showBusStopToDialog(EditLineConnectionActivity activity) throws RouteException {
    	String lineName = ((Button) activity.findViewById(R.id.line)).getText().toString();
        Integer dirTagValue = (Integer) activity.findViewById(R.id.direction).getTag(R.id.ELEM_NR);
        // Only the start stop is checked here; its ELEM_NR becomes the preselected entry of the
        // single-choice list.
        Integer busStopFromTagValue = (Integer) activity.findViewById(R.id.busStopFrom).getTag(R.id.ELEM_NR);

        if (busStopFromTagValue == null) {
            Toast.makeText(activity, R.string.noStartBusStop, Toast.LENGTH_SHORT).show();
            return;
        }

        DialogBuilder builder = new DialogBuilder(activity);

        builder.setTitle(R.string.selectBusStop);

        CityRelease rel = CityRelease.getInstance(activity);
        rel.waitUntilReady();
        BusStopItem[] busStops = rel.release.getTimeTable(lineName).directions[dirTagValue].stops;
        String[] names = new String[busStops.length];
        for (int i = 0; i < busStops.length; i++) {
            names[i] = busStops[i].name;
        }
        builder.setSingleChoiceItems(names, busStopFromTagValue, new DialogButtonListener(activity, busStopFromTagValue, busStops, names, 2));
        builder.create().show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Request 1 returns the chosen line; the direction and both stops came from the
            // previous line's data, so their text and tags are cleared.
            if (requestCode == 1) {
            	String lineName = data.getStringExtra("PARAM_LINE_NAME");
                ((Button) findViewById(R.id.line)).setText(lineName);

                findViewById(R.id.direction).setTag(R.id.ELEM_ID, null);
                findViewById(R.id.direction).setTag(R.id.ELEM_NR, null);
                ((Button) findViewById(R.id.direction)).setText("");

                findViewById(R.id.busStopFrom).setTag(R.id.ELEM_NR, null);
                findViewById(R.id.busStopFrom).setTag(R.id.ELEM_ID, null);
                ((Button) findViewById(R.id.busStopFrom)).setText("");

                ((Button) findViewById(R.id.busStopTo)).setText("");
                findViewById(R.id.busStopTo).setTag(R.id.ELEM_NR, null);
                findViewById(R.id.busStopTo).setTag(R.id.ELEM_ID, null);
            }
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.edit_line_connection_window);

        // -1 when no GUID was passed, which opens an empty form titled as a new connection.
        int paramConnGuid = getIntent().getIntExtra("PARAM_CONN_GUID", -1);
        TextRule model;

        if (paramConnGuid == -1) {
            model = null;
        } else {
            CityRelease rel = CityRelease.getInstance(this);
            rel.waitUntilReady();
            // A GUID with no matching rule also leaves model null, giving the same new-connection
            // form.
            model = (TextRule) rel.loader.findByGuid(paramConnGuid);
        }

        if (model == null) {
            setTitle(R.string.newConnection);
        } else {
            setTitle(model.label);
            
            ((Button) findViewById(R.id.line)).setText(model.tag);

            ((Button) findViewById(R.id.direction)).setText(CityRelease.getInstance(this).getNetwork().getString(model.column));
            // This mapping mirrors saveConnectionFields: direction ELEM_ID holds column (a string
            // id also shown as the text) and ELEM_NR holds row; the start stop holds endIndex and
            // startIndex; the end stop holds score and rowLimit. Changing one side requires
            // changing the other.
            findViewById(R.id.direction).setTag(R.id.ELEM_ID, model.column);
            findViewById(R.id.direction).setTag(R.id.ELEM_NR, model.row);

            ((Button) findViewById(R.id.busStopFrom)).setText(CityRelease.getInstance(this).getNetwork().getString(model.endIndex));
            findViewById(R.id.busStopFrom).setTag(R.id.ELEM_ID, model.endIndex);
            findViewById(R.id.busStopFrom).setTag(R.id.ELEM_NR, model.startIndex);

            ((Button) findViewById(R.id.busStopTo)).setText(CityRelease.getInstance(this).getNetwork().getString(model.score));
            findViewById(R.id.busStopTo).setTag(R.id.ELEM_ID, model.score);
            findViewById(R.id.busStopTo).setTag(R.id.ELEM_NR, model.rowLimit);

            ((EditText) findViewById(R.id.name)).setText(model.label);
        }

        // Each button gets its own listener instance, distinguished only by the integer passed
        // with it.
        findViewById(R.id.line).setOnClickListener(new ConnectionEditClickListener(this, 2));
        findViewById(R.id.direction).setOnClickListener(new ConnectionEditClickListener(this, 3));
        findViewById(R.id.busStopFrom).setOnClickListener(new ConnectionEditClickListener(this, 4));
        findViewById(R.id.busStopTo).setOnClickListener(new ConnectionEditClickListener(this, 5));
        ((Button) findViewById(R.id.save)).setOnClickListener(new ConnectionEditClickListener(this, 0));
        ((Button) findViewById(R.id.cancel)).setOnClickListener(new ConnectionEditClickListener(this, 1));
    }

    /**
     * Writes the form into the given rule using the same tag mapping onCreate reads; a tag cleared
     * after a line change reads back as null.
     */
    public final void saveConnectionFields(TextRule rule) {
        rule.label = ((EditText) findViewById(R.id.name)).getText().toString();
        rule.tag = ((Button) findViewById(R.id.line)).getText().toString();

        rule.column = (Integer) findViewById(R.id.direction).getTag(R.id.ELEM_ID);

        rule.row = (Integer) findViewById(R.id.direction).getTag(R.id.ELEM_NR);
        rule.startIndex = (Integer) findViewById(R.id.busStopFrom).getTag(R.id.ELEM_NR);
        rule.endIndex = (Integer) findViewById(R.id.busStopFrom).getTag(R.id.ELEM_ID);
        rule.rowLimit = (Integer) findViewById(R.id.busStopTo).getTag(R.id.ELEM_NR);
        rule.score = (Integer) findViewById(R.id.busStopTo).getTag(R.id.ELEM_ID);
    }

}
