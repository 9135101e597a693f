package pl.solroren.mobilempk.utils;

import android.content.Context;

import java.util.ArrayList;

import app.util.CityRelease;
import model.DataSource;
import pl.solroren.mobilempk.model.settings.ShortcutButton;

/**
 * The current city's settings as the shortcut-button screen uses them. The button list is kept
 * in memory; its entries are stored through {@link #getKeyValueStore()}.
 */
public final class AppSettings {
    private static AppSettings instance;

    private final CityRelease city;
    private ArrayList<ShortcutButton> shortcutButtons;

    private AppSettings(CityRelease city) {
        this.city = city;
    }

    /** One instance per loaded city. */
    public static synchronized AppSettings getInstance(Context context) {
        CityRelease city = CityRelease.getInstance(context);
        if (instance == null || instance.city != city) {
            instance = new AppSettings(city);
        }
        return instance;
    }

    /** Null until a list is set. */
    public ArrayList<ShortcutButton> getShortcutButtons() {
        return shortcutButtons;
    }

    public void setShortcutButtons(ArrayList<ShortcutButton> shortcutButtons) {
        this.shortcutButtons = shortcutButtons;
    }

    public KeyValueStore getKeyValueStore() {
        return new KeyValueStore(city.cityPrefs);
    }

    /** The city's stop names and ids. */
    public DataSource getStopIndex() {
        return city.getNetwork();
    }
}
