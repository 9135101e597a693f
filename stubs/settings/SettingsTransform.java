// Stand-in for the Firebase Crashlytics SettingsJsonTransform: turns settings JSON into settings.
package settings;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsTransform {
    AppSettings parse(config.ExecutorConfig clock, JSONObject json) throws JSONException;
}
