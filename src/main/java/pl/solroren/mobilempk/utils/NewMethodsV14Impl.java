/*
 * Static helpers that adjust an activity's UI and start ad loading; the first two report any
 * Throwable to ErrorReporter instead of letting it propagate.
 */
package pl.solroren.mobilempk.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.ViewConfiguration;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AdManager;

import pl.solroren.mobilempk.ui.components.CustomTimePicker;

public class NewMethodsV14Impl {

	@TargetApi(14)
	public static void hideActionBarIfHasMenuKey(final AppCompatActivity activity) {
		try {
			// The action bar is hidden only on devices with a permanent menu key.
			if (ViewConfiguration.get(activity).hasPermanentMenuKey()) {
				activity.getSupportActionBar().hide();
			}
		} catch (Throwable e) {
			ErrorReporter.getInstance().report(e);
		}
	}

	/**
	 * Returns the custom picker, or a platform TimePicker after the failure is reported.
	 */
	public static TimePicker createCustomTimePicker(final Activity activity) {
		TimePicker resId;
		try {
			resId = new CustomTimePicker(activity);
		} catch (Throwable e) {
			ErrorReporter.getInstance().report(e);
			// Fall back to the platform picker if the custom one cannot be created
			resId = new TimePicker(activity);
		}
		return resId;
	}

	public static void initAdd(final Activity activity) {
		// Ad loading is left to AdManager, with no error handling here.
		AdManager.loadAdForActivity(activity);
	}

}
