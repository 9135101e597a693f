package androidx.appcompat.widget;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import app.callbacks.MultiHolder;
import app.util.CityRelease;
import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;

/**
 * The app's merged dialog button listener; kind picks the body, a to d are what it acts on.
 */
public final class f0_2 implements DialogInterface.OnClickListener {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final int kind;

    public f0_2(Object a, Object b, Object c, Object d, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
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
                CityRelease.getInstance(fragment.d0()).cityPrefs.putStringValue("CFG_DONT_USE_VEHICLE", ids.toString());
                fragment.fillSummary((View) d);
                return;
            }
            case 4: {
                // Use-only or ignored lines (the dialog view's tag is true for use-only). The
                // other list is cleared, and unknown line names are dropped.
                SearchConnectionParamFragment fragment = (SearchConnectionParamFragment) a;
                boolean useOnly = (Boolean) ((View) b).getTag();
                String key = useOnly ? "CFG_USE_ONLY_LINES" : "CFG_IGNORE_LINES";
                MultiHolder prefs = CityRelease.getInstance(fragment.d0()).cityPrefs;
                prefs.putStringValue(useOnly ? "CFG_IGNORE_LINES" : "CFG_USE_ONLY_LINES", null);
                prefs.putStringValue(key, ((TextView) c).getText().toString());
                fragment.saveStringSet(key, fragment.loadLineSet(key));
                fragment.fillSummary((View) d);
                return;
            }
            default:
                return;
        }
    }
}
