package pl.solroren.mobilempk.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.support.v7.app.ActionBarActivity;
import android.view.ViewConfiguration;
import android.widget.TimePicker;

import pl.solroren.mobilempk.ui.components.CustomTimePicker;

public class NewMethodsV14Impl {

	/**
	 * Uses API 14 calls; callers must check the SDK level, since this annotation only silences
	 * lint.
	 */
	@TargetApi(14)
	public static void hideActionBarIfHasMenuKey(final ActionBarActivity activity) {
		// Any failure, including a missing platform method, is only logged so the activity keeps
		// running.
		try {
			if (ViewConfiguration.get(activity).hasPermanentMenuKey()) {
				activity.f().e();
			}
		} catch (Throwable e) {
			u.a().d(e);
		}
	}

	public static TimePicker createCustomTimePicker(final Activity activity) {
		TimePicker resId;
		try {
			resId = new CustomTimePicker(activity);
		} catch (Throwable e) {
			u.a().d(e);
			// Fall back to the platform picker if the custom one cannot be created
			resId = new TimePicker(activity);
		}
		return resId;
	}

	public static void initAdd(final Activity activity) {
		new b().a(activity);
	}

}
