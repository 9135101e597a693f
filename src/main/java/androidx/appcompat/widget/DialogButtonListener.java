package androidx.appcompat.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Map;

import app.callbacks.MultiHolder;
import app.entity.DirectionGroup;
import app.entity.RegionItem;
import app.map.Itinerary;
import app.map.MapObject;
import app.util.CityRelease;
import com.google.android.gms.internal.play_billing.MapHelper;
import model.ClassDef;
import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;
import pl.solroren.mobilempk.ui.map.AbstractMapActivity;
import pl.solroren.mobilempk.ui.map.MapAddCoordinatesActivity;
import serial.Serializer;

/**
 * The app's merged dialog button listener; kind picks the body, a to d are what it acts on.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final int kind;

    public DialogButtonListener(Object a, Object b, Object c, Object d, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    /** Kind 5: the direction picked in the stops-without-coordinates dialog. */
    public DialogButtonListener(Object groups, Object lineSpinner, Object directionSpinner, Object activity) {
        this(groups, lineSpinner, directionSpinner, activity, 5);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2: {
                // The end stop picked for a line ride on the connection form.
                android.app.Activity activity = (android.app.Activity) a;
                activity.findViewById(pl.solroren.mobilempk.R.id.busStopTo).setTag(pl.solroren.mobilempk.R.id.ELEM_NR, which);
                activity.findViewById(pl.solroren.mobilempk.R.id.busStopTo).setTag(pl.solroren.mobilempk.R.id.ELEM_ID, ((model.BusStopItem[]) c)[which].nameId);
                ((TextView) activity.findViewById(pl.solroren.mobilempk.R.id.busStopTo)).setText(((String[]) d)[which]);
                dialog.dismiss();
                return;
            }
            case 3: {
                // Excluded vehicle types: the ticked type ids are stored as a ';' list.
                SearchConnectionParamFragment fragment = (SearchConnectionParamFragment) a;
                boolean[] dontUse = (boolean[]) b;
                Integer[] types = (Integer[]) c;
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < types.length; i++) {
                    if (dontUse[i]) {
                        if (ids.length() > 0) ids.append(';');
                        ids.append(types[i]);
                    }
                }
                CityRelease.getInstance(fragment.requireActivity()).cityPrefs.putStringValue("CFG_DONT_USE_VEHICLE", ids.toString());
                fragment.fillSummary((View) d);
                return;
            }
            case 4: {
                // Use-only or ignored lines (the dialog view's tag is true for use-only). The
                // other list is cleared, and unknown line names are dropped.
                SearchConnectionParamFragment fragment = (SearchConnectionParamFragment) a;
                boolean useOnly = (Boolean) ((View) b).getTag();
                String key = useOnly ? "CFG_USE_ONLY_LINES" : "CFG_IGNORE_LINES";
                MultiHolder prefs = CityRelease.getInstance(fragment.requireActivity()).cityPrefs;
                prefs.putStringValue(useOnly ? "CFG_IGNORE_LINES" : "CFG_USE_ONLY_LINES", null);
                prefs.putStringValue(key, ((TextView) c).getText().toString());
                fragment.saveStringSet(key, fragment.loadLineSet(key));
                fragment.fillSummary((View) d);
                return;
            }
            case 5: {
                // Opens the picked line direction for entering the coordinates of its stops.
                AbstractMapActivity activity = (AbstractMapActivity) d;
                DirectionGroup group = (DirectionGroup) ((Map) a).get(((Spinner) b).getSelectedItem());
                RegionItem region = (RegionItem) group.regions.get(((Spinner) c).getSelectedItemPosition());
                CityRelease release = CityRelease.getInstance(activity);
                release.waitUntilReady();
                ClassDef line = (ClassDef) release.release.timeTables.get(group.key);
                Itinerary itinerary = new Itinerary();
                itinerary.segments = new MapObject[]{MapHelper.p(line.directions[region.index], activity)};
                Intent intent = new Intent(activity, MapAddCoordinatesActivity.class);
                intent.putExtra("PARAM_ADD_MISSING_DIRECTIONS_BS", Serializer.serialize(itinerary));
                activity.startActivity(intent);
                return;
            }
            default:
                return;
        }
    }
}
