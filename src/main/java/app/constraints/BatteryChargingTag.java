package app.constraints;

import app.logging.Logger;

/**
 * Log tag only, built through Logger.makeTag; the class holds no state.
 */
public abstract class BatteryChargingTag {
    public static final String TAG = Logger.makeTag("BatteryChrgTracker");
}
