// Stand-in for the Firebase Crashlytics current-time provider and settings-v3 transform.
package config;

import org.json.JSONException;
import org.json.JSONObject;

public class ExecutorConfig implements settings.SettingsTransform {
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** The settings expire after "cache_duration" seconds (one hour when absent). */
    @Override
    public settings.AppSettings parse(ExecutorConfig clock, JSONObject json) throws JSONException {
        long expires = clock.getCurrentTimeMillis() + json.optLong("cache_duration", 3600) * 1000;
        return new settings.AppSettings(expires, json);
    }
}
