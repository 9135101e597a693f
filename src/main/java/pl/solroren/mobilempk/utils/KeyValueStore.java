package pl.solroren.mobilempk.utils;

import app.callbacks.MultiHolder;

/**
 * String entries of the current city's preferences.
 */
public class KeyValueStore {
    private final MultiHolder prefs;

    public KeyValueStore(MultiHolder prefs) {
        this.prefs = prefs;
    }

    /** The stored value, or null when there is none. */
    public String get(String key) {
        return prefs.getStringValue(key);
    }

    public void put(String key, String value) {
        prefs.putStringValue(key, value);
    }
}
