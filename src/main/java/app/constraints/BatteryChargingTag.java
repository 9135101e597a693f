package app.constraints;

import androidx.work.Logger;

/**
 * Log tag only, built through Logger.tagWithPrefix; the class holds no state.
 */
public abstract class BatteryChargingTag {
    public static final String TAG = Logger.tagWithPrefix("BatteryChrgTracker");
}
