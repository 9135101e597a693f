/*
 * At startup, applies the saved theme mode unless it is "systemDefault", then stores the
 * application context in a static field.
 */
package pl.solroren.mobilempk.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import prefs.AppPreferences;

import app.util.UiUtils;

public class MyApplication extends Application {
	
	/**
	 * Null until onCreate runs.
	 */
	public static Context appContext; 
	
    @Override
    public final void onCreate() {
        super.onCreate();

        String theme = AppPreferences.getPreferences(this).getString("CFG_DARK_THEME", "systemDefault");
        if (!"systemDefault".equals(theme)){
            UiUtils.applyThemeMode(theme);
        }

        try {
            // reads AppCompat static fields, which loads those classes early
            int initializer = AppCompatDelegate.getDefaultNightMode();
            boolean widgetFlag = AppCompatDelegate.isCompatVectorFromResourcesEnabled();
            // If either AppCompat call above throws, this assignment is skipped and appContext
            // stays null. The error is logged under the "mobileMPK" tag.
            MyApplication.appContext = getApplicationContext();

        } catch (Throwable e) {
            Log.e("mobileMPK", e.getMessage(), e);
        }
    }

}
