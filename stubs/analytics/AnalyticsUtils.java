// Stand-in for Firebase Analytics internals: parameter and event helpers.
package analytics;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzaw;

public class AnalyticsUtils {
    /** Hands value to the receiver. */
    public void returnString(String value, j0_2 receiver) {
        if (receiver != null) {
            receiver.value = value;
        }
    }

    /** Hands value to the receiver. */
    public void dispatch(j0_2 receiver, boolean value) {
        returnString(String.valueOf(value), receiver);
    }

    /** The value as it may be stored, or null for a type that can't be. */
    public Object normalizeParam(Object value, String name) {
        return value instanceof String || value instanceof Long || value instanceof Double
                || value instanceof Integer || value instanceof Bundle || value instanceof Parcelable[] ? value : null;
    }

    public void putParam(Object value, String name, Bundle bundle) {
        if (value instanceof Long || value instanceof Integer) {
            bundle.putLong(name, ((Number) value).longValue());
        } else if (value instanceof Double) {
            bundle.putDouble(name, (Double) value);
        } else if (value instanceof String) {
            bundle.putString(name, (String) value);
        }
    }

    public zzaw createEvent(String name, Bundle params, String origin, long timestamp, boolean checked) {
        return new zzaw(name, new zzau(params == null ? new Bundle() : new Bundle(params)), origin, timestamp);
    }
}
