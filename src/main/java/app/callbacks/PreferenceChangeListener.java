/*
 * Preference listener that, on any change, passes its stored context and key to MapHelper.x0 and
 * sets the owner's value to the result.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.play_billing.MapHelper;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final WalkRowHolder owner;
    public final Context context;
    public final String key;

    public PreferenceChangeListener(WalkRowHolder owner, Context context, String key) {
        this.owner = owner;
        this.context = context;
        this.key = key;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String changedKey) {
        this.owner.value.set(MapHelper.x0(this.context, this.key));
    }
}
