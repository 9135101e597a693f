// Stand-in for the Firebase Remote Config ConfigGetParameterHandler: reads values from the active and default caches.
package configstore;

import android.util.Log;

import java.util.regex.Pattern;

import mf.ConfigCacheClient;
import mf.ConfigContainer;

public class ConfigGetHandler {
    public static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    public final ConfigCacheClient activeCache = new ConfigCacheClient();
    public final ConfigCacheClient defaultsCache = new ConfigCacheClient();

    /** Listeners would hear which active value was read; there are none here. */
    public void callListeners(String key, ConfigContainer container) {
    }

    public static String getStringFromCache(ConfigCacheClient cache, String key) {
        ConfigContainer container = cache.getBlocking();
        return container == null ? null : container.configs.optString(key, null);
    }

    public static void logMissingValue(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
