// Stand-in for Firebase Analytics internals: converts between event forms.
package analytics;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.e2;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzaw;

import java.util.HashMap;

public class EventConverter {
    public void setValue(e2 param, Object value) {
        param.value = value;
    }

    /** The bundle's entries as a map; nested bundles too when deep. */
    public static HashMap toMap(boolean deep, Object bundle) {
        HashMap<String, Object> map = new HashMap<>();
        if (bundle instanceof BaseBundle) {
            BaseBundle b = (BaseBundle) bundle;
            for (String key : b.keySet()) {
                Object value = b.get(key);
                map.put(key, deep && value instanceof Bundle ? toMap(true, value) : value);
            }
        }
        return map;
    }

    public static zzaw toEvent(com.google.android.gms.internal.measurement.b_2 event) {
        return new zzaw(event.a, new zzau(new Bundle()), "app", event.b);
    }
}
