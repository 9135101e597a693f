// Stand-in for the Firebase Crashlytics settings: the parsed settings JSON and when it expires.
package settings;

import org.json.JSONObject;

public class AppSettings {
    public final long expiresAtMillis;
    public final JSONObject json;

    public AppSettings(long expiresAtMillis, JSONObject json) {
        this.expiresAtMillis = expiresAtMillis;
        this.json = json;
    }
}
