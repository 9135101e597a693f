// Stand-in for Firebase Analytics internals: per-app measurement configs and loaded event-editing engines.
package analytics;

import java.util.HashMap;

public class ConfigStore {
    public final HashMap<String, Object> configs = new HashMap<>();
    public final EngineCache engineCache = new EngineCache();

    /** Loaded engines by app id. */
    public static final class EngineCache {
        private final HashMap<String, Object> engines = new HashMap<>();

        public Object lookup(String appId) {
            return engines.get(appId);
        }
    }
}
