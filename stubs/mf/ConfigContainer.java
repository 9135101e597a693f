// Stand-in for the Firebase Remote Config ConfigContainer: the config values as JSON.
package mf;

import org.json.JSONObject;

public class ConfigContainer {
    public final JSONObject configs;

    public ConfigContainer(JSONObject configs) {
        this.configs = configs;
    }
}
