/*
 * Static helpers that the app's screens call for dialogs, tips of the day, feature highlights,
 * notification channels, theme handling and unit or colour conversions. They also handle
 * server-driven text messages and image ads. downloadUserMessage and downloadAdMessages fetch
 * configuration text from ServerClient and store it in AppPreferences. filterUnshownMessage,
 * parseMessages and loadInternalAd later filter such semicolon-separated lines by release code,
 * day range, version bounds and, for text messages, language. The state shared between calls lives
 * in preference keys that record what has already been shown: CFG_SHOWN_TIPS,
 * CFG_USER_MSG_DISPLAYED, CFG_USER_IMG_MSG_LAST_DISPLAYED and DISCOVER_FEATURE_NAVIGATION1. Ad
 * images must already be in the root directory's "ad" folder, put there by downloadAdMessages,
 * because loadInternalAd skips any frame whose file is missing.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Size;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.e_2;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.DailyTip;
import androidx.compose.foundation.lazy.layout.c1_2;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.internal.ads.yp0;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import app.callbacks.DialogCancelListener;
import app.loader.TimetableStore;
import app.map.ActionClickListener;
import app.map.DialogDismissListener;
import app.map.DialogClickListener;
import app.messaging.BillingSetupListener;
import app.server.ServerClient;
import app.dialog.DialogBuilder;
import favorites.FavoriteItem;
import options.TapTargetOptions;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.BusStopAllScheduleActivity;
import pl.solroren.mobilempk.ui.PreferencesMainScreenActivity;
import pl.solroren.mobilempk.ui.SearchConnectionParamActivity;
import pl.solroren.mobilempk.ui.ShowBusStopScheduleActivity;
import pl.solroren.mobilempk.ui.ShowRideActivity;
import pl.solroren.mobilempk.ui.StartActivity;
import pl.solroren.mobilempk.ui.map.MapDownloadActivity;
import pl.solroren.mobilempk.ui.map.MapOsmActivity;
import pl.solroren.mobilempk.ui.selectable.MyActivity;
import prefs.AppPreferences;
import model.BusStopItem;
import tips.FeatureTip;

/**
 * Declared abstract with only static members, so callers use it without creating an instance.
 */
public abstract class UiUtils {

	/**
	 * Colour resource ids for line panels, listed in a fixed order so callers can pick an entry by
	 * index.
	 */
	public static final int[] linePanelColors = {
		R.color.line_panel_color_1,
		R.color.line_panel_color_2,
		R.color.line_panel_color_3,
		R.color.line_panel_color_4,
		R.color.line_panel_color_5,
		R.color.line_panel_color_6,
		R.color.line_panel_color_7,
		R.color.line_panel_color_8,
		R.color.line_panel_color_9,
		R.color.line_panel_color_10 };

	/**
	 * Route colours as hex strings; parsedRouteColors holds the same colours converted to ints, in
	 * the same order.
	 */
	public static final String[] routeColorHex = new String[] { "#FF4444", "#33B5E5", "#FF9800", "#00838F", "#AA66CC", "#26E9FF", "#8CFF5E", "#F7FF5E", "#8E68ED", "#C94132"};

    /**
     * Channel ids passed to createNotificationChannel2; notifications posted later must use the
     * same id to reach the channel.
     */
    public static final String notificationInfoChannelId = "NOTIFICATION_CHANEL_INFO_ID";
    public static final String alarmInfoChannelId = "NOTIFICATION_CHANEL_ALARM_INFO_ID";
    public static final String soundAlarmChannelId = "NOTIFICATION_CHANEL_SOUND_ALARM_ID";
	/**
	 * Density buckets in dpi, in ascending order; downloadAdMessages relies on this order when it
	 * compares them with the device's densityDpi.
	 */
	public static final int[] screenDensities = new int[] { 120, 160, 240, 320, 480, 640 };

	public static final DecimalFormat distanceFormat = new DecimalFormat("#.#");

	/**
	 * Filled once when the class is initialised; a malformed hex string would make
	 * Color.parseColor throw and class initialisation fail.
	 */
	public static final int[] parsedRouteColors;
	static {
		parsedRouteColors = new int[routeColorHex.length];
		for (int i = 0; i < routeColorHex.length; i++) {
			parsedRouteColors[i] = Color.parseColor(routeColorHex[i]);
		}
	}

	/**
	 * Types 1 and 5, and any value outside 1 to 6, all map to the bus icon.
	 */
	public static int getTransportIconRes(int transportType) {
		switch (transportType) {
			case 1:
				return R.drawable.ic_bus_black_20dp;
			case 2:
				return R.drawable.ic_tram_black_20dp;
			case 3:
				return R.drawable.ic_metro_black_20dp;
			case 4:
				return R.drawable.ic_train_black_20dp;
			case 5:
				return R.drawable.ic_bus_black_20dp;
			case 6:
				return R.drawable.ic_ship_black_20dp;
		}
		AppLog.getInstance();
		return R.drawable.ic_bus_black_20dp;
	}

	public static void showMessage(Activity con, String message) {
		showMessageDialog(message, con, new DismissListener(1, con));
	}

	/**
	 * A finishing activity gets no dialog, because showing one on a closing window can fail with a
	 * window token error. A null listener simply leaves the dialog without a dismiss callback.
	 */
	public static void showMessageDialog(String msg, Activity con, DialogInterface.OnDismissListener oDismissListener) {
		if (con.isFinishing()) {
			return;
		}
		DialogBuilder builder = new DialogBuilder(con);
		((e_2) builder.params).g = msg;
		builder.setPositiveButton(android.R.string.ok, null);
		Dialog al = builder.create();
		if (oDismissListener != null) {
			al.setOnDismissListener(oDismissListener);
		}
		al.show();
	}

	/**
	 * Returns the dialog without showing it, so the caller can add a listener first, as
	 * showErrorDialogSafe does. It is made non-cancelable, so the back key cannot close it and one
	 * of its two buttons must be used.
	 */
	public static AlertDialog createErrorDialog(Activity con, String errorMessage) {
		DialogBuilder builder = new DialogBuilder(con);
		((e_2) builder.params).g = errorMessage;
		builder.setTitle(R.string.error);
		AlertDialog errorDialog = builder.create();
		errorDialog.setCancelable(false);
		errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogDismissListener(errorDialog, 1));
		errorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, con.getString(R.string.sendRaport), new ActionClickListener(7, con, errorDialog));
		return errorDialog;
	}

	/**
	 * Returns false and tells the user when no network is available, so callers can return early
	 * with a single check.
	 */
	public static boolean checkInternetConnection(Activity con) {
		if (AppUtils.isNetworkAvailable(con)) {
			return true;
		} else {
			UiUtils.showMessageDialog(con.getString(R.string.noInternetConnection), con, null);
			
			return false;
		}
	}

	/**
	 * waitUntilReady runs on the calling thread before the favourite is added. An AppException is
	 * reported as a duplicate, with the item's name in the toast; an IOException opens the logged
	 * error dialog instead.
	 */
	public static void addToFavorites(Activity con, FavoriteItem item) {
		try {
			CityRelease appContainer = CityRelease.getInstance(con);
			appContainer.waitUntilReady();
			appContainer.loader.addFavorite(item);
			Toast.makeText(con, R.string.addedToFav, Toast.LENGTH_SHORT).show();
		} catch (AppException e) {
			Toast.makeText(con, con.getString(R.string.favElemAlreadyExists) + " " + item.getName(), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			AppLog.getInstance().showErrorDialog(e, con, true);
		}
	}

	/**
	 * Shows at most one tip per call and records it as shown, so each tip appears once per
	 * installation of the stored preference.
	 */
	public static void showTipOfDay(Activity con) {
		String eventConfig = AppPreferences.getPreferences(con).getString("CFG_SHOWN_TIPS", "");
		DailyTip showToolTip = null;
		for (DailyTip t : tips) {
			String tipId = (String) t.y;
			Class[] activity = (Class[]) t.E;
			// Ids are matched as substrings of the semicolon-joined stored string, not as whole
			// entries.
			if (!eventConfig.contains(tipId)) {
				Boolean d = (Boolean) t.B;
				if (d != null) {
					// A non-null Boolean filter keeps the tip only when it equals the current
					// realtime-enabled flag; a null filter matches either state.
					if (!d.equals(CityRelease.getInstance(con).realTime.enabled)) {
						continue;
					}
				}
				// Exact class equality, so a subclass of the listed activity does not match.
				if (con.getClass().equals(activity[0])) {
					showToolTip = t;
					break;
				}
			}
		}
		if (showToolTip != null) {
			Integer layoutId = (Integer) showToolTip.A;
			// The tip's id is written to CFG_SHOWN_TIPS with a trailing ';' before the dialog is
			// shown, so a tip that is dismissed or fails to display is still not offered again.
			if (!con.isFinishing()) {
				AppPreferences.getPreferences(con).edit()
						.putString("CFG_SHOWN_TIPS",
								yp0.j(eventConfig).append((String) showToolTip.y).append(";").toString())
								.apply();
				DialogBuilder builder = new DialogBuilder(con);
				builder.setTitle(R.string.dipOfDay);
				Integer msgId = (Integer) showToolTip.z;
				if (msgId != null) {
					((e_2) builder.params).g = Html.fromHtml(con.getString(msgId));
				}
				if (layoutId != null) {
					((e_2) builder.params).u = con.getLayoutInflater().inflate(layoutId, null);
				}
				builder.setPositiveButton(android.R.string.ok, null);
				// The neutral button is added only when the tip carries a target class, and its
				// label comes from the tip's string resource.
				if ((Class) showToolTip.C != null) {
					builder.setNeutralButton((Integer) showToolTip.D, new ActionClickListener(6, con, showToolTip));
				}
				Dialog al = builder.create();
				al.show();
			}
		}
	}

    /**
     * Array order sets priority, since showTipOfDay takes the first eligible entry; reordering
     * changes which tip a screen shows first.
     */
    public static final DailyTip[] tips = new DailyTip[] {
            new DailyTip("TIP_ID_REAL_TIME_TIMETABLES", R.string.tip11, null, true, null, null, new Class[] { ShowBusStopScheduleActivity.class }),
            new DailyTip("download_map", R.string.tip1, null, null, MapDownloadActivity.class, R.string.download, new Class[] { MapOsmActivity.class }),
            new DailyTip("start_menu", R.string.tip2, null, null, PreferencesMainScreenActivity.class, R.string.changeNow, new Class[] { StartActivity.class }),
            new DailyTip("TIP_ID_SHOW_RIDE_1", null, R.layout.show_ride_info_dialog, true, null, null, new Class[] { ShowRideActivity.class }),
            new DailyTip("TIP_ID_SHOW_RIDE_NO_GPS", null, R.layout.show_ride_info_dialog_no_gps, false, null, null, new Class[] { ShowRideActivity.class }),
            new DailyTip("TIP_ID_DONT_GROUP_LINES2", R.string.tip12, null, null, null, null, new Class[] { BusStopAllScheduleActivity.class }),
            new DailyTip("context_menu", R.string.tip5, null, null, null, null, new Class[] { StartActivity.class })
    };
    
    /**
     * A bold version header is prepended to the change-log string, and the combined text is
     * rendered as HTML.
     */
    public static void showChangeLog(Activity con) {
        StringBuilder s = new StringBuilder();
        s.append("<b>2.27.803</b><br>");
        s.append(con.getString(R.string.changeLog));
        DialogBuilder builder = new DialogBuilder(con);
        builder.setTitle(R.string.whatNew);
        ((e_2) builder.params).g = Html.fromHtml(s.toString());
        builder.setPositiveButton(android.R.string.ok, null);
        Dialog al = builder.create();
        al.show();
        // The message view is looked up after show, once the dialog's views exist; before that
        // findViewById can return null.
        TextView textView = al.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(14);
        }
    }

	/**
	 * Returns true only when filterUnshownMessage yields a message, which happens at most once per
	 * message id.
	 */
	public static boolean showUserMessage(StartActivity con, String eventConfig) {
		BillingSetupListener msg = filterUnshownMessage(con, eventConfig);
		if (msg != null) {
			// Only when both the action and the URI are non-empty does the dialog get a "show"
			// button that carries an Intent built from them; otherwise a plain OK dialog is used.
			if (msg.action != null && ((String) msg.action).length() > 0 && msg.uri != null && ((String) msg.uri).length() > 0) {
				Intent intent = new Intent((String) msg.action, Uri.parse((String) msg.uri));
				showAlertDialog(con, (String) msg.message,
						R.string.show, new c1_2(7, con, intent), android.R.string.ok, null, null, null, null);
			} else {
				UiUtils.showMessageDialog((String) msg.message, con, null);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Parses one configuration line and returns it only if every filter passes and its id has not
	 * been returned before. Any exception, such as a line with fewer than 11 fields or a bad date,
	 * is logged and gives null.
	 */
	public static BillingSetupListener filterUnshownMessage(ContextWrapper con, String configLine) {
		// Ids already shown are stored joined by ';'.
		String[] alreadyDisplayed = AppPreferences.getPreferences(con).getString("CFG_USER_MSG_DISPLAYED", "").split(";");
		Set displayedSet = new HashSet(Arrays.asList(alreadyDisplayed));
		BillingSetupListener configLineParsed = null;
		try {
			// Fields in order: id, release codes, from date, to date, minimum version, maximum
			// version, catch type, action, URI, message, language.
			ArrayList<String> dane = AppUtils.splitByString(configLine, ";");
			String id = dane.get(0);
			String datesList = dane.get(1);
			String dateFrom = dane.get(2);
			String dateTo = dane.get(3);
			String minVerDate = dane.get(4);
			String maxVerDate = dane.get(5);
			String catchTyp = dane.get(6);
			String actnScr = dane.get(7);
			String actnNfo = dane.get(8);
			String msgDialog = dane.get(9);
			String language = dane.get(10).trim();
			int releaseCode = AppUtils.getReleaseCode();
			// A non-empty release list keeps the message only for listed codes; for example
			// "803,804" keeps it on release code 804 and drops it on 805.
			if (datesList.length() > 0 && !Arrays.asList(datesList.split(",")).contains(Integer.toString(releaseCode))) {
				return null;
			} else if (dateFrom.length() > 0
					&& AppUtils.truncateToDay(DateFormats.dateFormat.parse(dateFrom)).after(AppUtils.truncateToDay(new Date()))) {
				return null;
			} else if (dateTo.length() > 0
					&& AppUtils.truncateToDay(DateFormats.dateFormat.parse(dateTo)).before(AppUtils.truncateToDay(new Date()))) {
				return null;
			} else if (minVerDate.length() > 0
					&& androidx.viewpager2.widget.ListComparator.b(minVerDate, "2.27.803") > 0) {
				return null;
			} else if (maxVerDate.length() > 0
					&& androidx.viewpager2.widget.ListComparator
							.b(maxVerDate, "2.27.803") < 0) {
				return null;
			} else if (catchTyp.length() > 0 && com.google.android.play.core.appupdate.b_2.x(con, releaseCode) != "1".equals(catchTyp)) {
				return null;
			} else if (language.length() > 0 && !language
					.equals(AppPreferences.getPreferences(con).getString(
							"CFG_UI_LANGUAGE", con.getResources().getString(R.string.language)))) {
				return null;
			} else {
				BillingSetupListener msg = new BillingSetupListener(21, false);
				msg.id = id;
				msg.action = actnScr;
				msg.uri = actnNfo;
				msg.message = msgDialog;
				configLineParsed = msg;
			}
		} catch (Throwable e) {
			AppLog.getInstance().logThrowable(e);
		}
		// Adding the id and rewriting the whole set makes each id come back only once. The stored
		// order follows HashSet iteration, not the order in which messages were shown.
		if (configLineParsed != null && !displayedSet.contains((String) configLineParsed.id)) {
			displayedSet.add((String) configLineParsed.id);
			StringBuilder joined = new StringBuilder();
			boolean first = true;
			for (Object displayed : displayedSet) {
				if (first) {
					first = false;
				} else {
					joined.append(";");
				}
				joined.append((String) displayed);
			}
			AppPreferences.getPreferences(con).edit().putString("CFG_USER_MSG_DISPLAYED", joined.toString()).apply();
			return configLineParsed;
		}
		return null;
	}

	/**
	 * The highlight is shown once ever. Any failure while building it is logged, not thrown.
	 */
	public static void showFeatureHighlight(Activity con, FeatureTip tip) {
		try {
			SharedPreferences sharedPreferences = AppPreferences.getPreferences(con);
			String cfgName = "DISCOVER_FEATURE_NAVIGATION1";
			if (sharedPreferences.contains(cfgName)) {
				return;
			}
			// The flag is written before the view is built, so a failure later in this method
			// still suppresses future attempts.
			sharedPreferences.edit().putString(cfgName, "1").apply();
			tip.outerCircleColor = R.color.color_primary;
			tip.targetCircleColor = R.color.white;
			tip.titleTextSize = 22;
			tip.descriptionTextSize = 16;
			tip.titleTextColor = R.color.color_on_primary;
			tip.descriptionTextColor = R.color.color_on_primary;
			tip.dimColor = R.color.black;
			tip.drawShadow = true;
			tip.targetRadius = 60;
			TapTargetOptions highlightOptions = new TapTargetOptions(16);
			ViewGroup viewGroup = (ViewGroup) con.getWindow().getDecorView();
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			ViewGroup rulesContainer = (ViewGroup) viewGroup
					.findViewById(android.R.id.content);
			final TapTargetView tapTargetView = new TapTargetView(con, viewGroup, rulesContainer, tip, highlightOptions);
			// The highlight view is added over the decor view at full size, with the content frame
			// passed in for its layout.
			viewGroup.addView(tapTargetView, params);
		} catch (Throwable e) {
			AppLog.getInstance().logThrowable(e);
		}
	}

	public static void openSearchConnection(MyActivity con, String stopFrom, String stopTo) {
		Intent it = new Intent(con, SearchConnectionParamActivity.class);
		if (stopFrom != null) {
			it.putExtra("PARAM_BUS_STOP_FROM_NAME", stopFrom);
		}
		if (stopTo != null) {
			it.putExtra("PARAM_BUS_STOP_TO_NAME", stopTo);
		}
		con.startActivity(it);
	}

	public static void showResourceDialog(Activity con, int titleId, int the_OKButton, final ResourceHandle the_OKLatter,
			int the_CancelButton, final ResourceHandle the_CancelLatter) {
		String title = con.getString(titleId);
		showAlertDialog(con, title, the_OKButton, the_OKLatter, the_CancelButton, the_CancelLatter, null, null, null);
	}

	/**
	 * Returns without a dialog for a null or finishing activity. Each button's handler is wrapped
	 * with a different index so the listener can tell the buttons apart, and the neutral button is
	 * added only when its label id is non-null.
	 */
	public static void showAlertDialog(Activity con, CharSequence title, int the_OKButton, final ResourceHandle the_OKLatter,
			int the_CancelButton, final ResourceHandle the_CancelLatter, Integer the_NeutralButton,
			final ResourceHandle the_NeutralButton_Latter, Runnable onCancelListener) {
        if (con == null || con.isFinishing()) {
            return;
        }
		DialogBuilder builder = new DialogBuilder(con);
		e_2 params = (e_2) builder.params;
		params.g = title;
		builder.setPositiveButton(the_OKButton, new DialogResultListener(the_OKLatter, con, 1));
		builder.setNegativeButton(the_CancelButton, new DialogResultListener(the_CancelLatter, con, 2));
		if (the_NeutralButton != null) {
			builder.setNeutralButton(the_NeutralButton, new DialogResultListener(the_NeutralButton_Latter, con, 0));
		}
		if (onCancelListener != null) {
			// Runs the given runnable when the dialog is cancelled instead of answered through a
			// button.
			params.o = new DialogCancelListener(1, onCancelListener);
		}
		if (!con.isFinishing()) {
			// Failures while showing are logged instead of propagated, so callers do not need
			// their own handling.
			try {
				builder.create().show();
			} catch (Throwable e) {
				AppLog.getInstance().logThrowable(e);
			}
		}
	}

	/**
	 * Pre-fills the name field. On OK, the callback and the field are passed to
	 * ActionClickListener; cancel just closes the dialog.
	 */
	public static void showCreateGroupDialog(Activity con, int messageId, String name, StringCallback callback) {
		DialogBuilder builder = new DialogBuilder(con);
		builder.setMessage(messageId);
		View dlgLayout = con.getLayoutInflater().inflate(R.layout.create_group_dialog, null);
		((e_2) builder.params).u = dlgLayout;
		TextView nameEdit = (EditText) dlgLayout.findViewById(R.id.name);
		nameEdit.setText(name);
		builder.setPositiveButton(android.R.string.ok, new ActionClickListener(5, callback, nameEdit));
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.create().show();
	}
	
	/**
	 * Builds a 320x50 dp looping image ad from CFG_USER_IMG_MSG and rotates through the entries
	 * across calls. Any failure is logged and gives null.
	 */
	public static ImageView loadInternalAd(Context con) {
		try {
			String configLine = AppPreferences.getPreferences(con).getString("CFG_USER_IMG_MSG", "");
			int lastDisplayed = AppPreferences.getPreferences(con).getInt("CFG_USER_IMG_MSG_LAST_DISPLAYED", 0);
			ArrayList<MessageEntry> entriesParsed = parseMessages(con, configLine);
			if (entriesParsed.size() == 0)
				return null;
			MessageEntry e = null;
			// Takes the first entry whose type exceeds the last one shown, and wraps to the first
			// entry when none does; for example, with types 1, 3 and 5 and last shown 3 it picks
			// 5, and with last shown 5 it picks 1.
			for (MessageEntry ee : entriesParsed) {
				if (ee.type > lastDisplayed) {
					e = ee;
					break;
				}
			}
			if (e == null)
				e = entriesParsed.get(0);
			if (e == null)
				return null;
			ArrayList<String> pictures = e.stops;
			// The chosen type is stored before the picture check, so an entry without pictures
			// still moves the rotation on.
			AppPreferences.getPreferences(con).edit()
					.putInt("CFG_USER_IMG_MSG_LAST_DISPLAYED", e.type)
					.apply();
			if (pictures.size() == 0)
				return null;
			AnimationDrawable frameAnimation = new AnimationDrawable();
			frameAnimation.setOneShot(false);
			for (int k = 0; k < pictures.size(); k++) {
				File pictureFile = new File(TimetableStore.getRootDir(con),
						"ad/" + pictures.get(k));
				// Missing files, and names that resolve outside the "ad" directory, are skipped.
				// Indexes stay aligned because durations are read by the same k.
				if (pictureFile.exists() && isInsideDir(new File(TimetableStore.getRootDir(con), "ad"), pictureFile)) {
					Drawable frame = new BitmapDrawable(con.getResources(),
							pictureFile.getAbsolutePath());
					// Each frame's duration in milliseconds comes from the matching position in
					// the entry's duration list.
					frameAnimation.addFrame(frame, (Integer) e.items.get(k));
				}
			}
			ImageView imageView = new ImageView(con);
			imageView.setId(R.id.internalAdImg);
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, con.getResources()
					.getDisplayMetrics());
			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, con.getResources()
					.getDisplayMetrics());
			imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			imageView.setBackgroundDrawable(frameAnimation);
			// The ad becomes clickable only when both the URL and the title are non-empty.
			if (e.url != null && e.url.length() > 0
					&& e.title != null && e.title.length() > 0) {
				imageView.setOnClickListener(new ContextMenuListener(0, con, e));
			}
			return imageView;
		} catch (Throwable e) {
			AppLog.getInstance().logThrowable(e);
			return null;
		}
	}
	
	/**
	 * Overwrites CFG_USER_MSG only when the network is up and the fetch succeeds. A DataException
	 * is logged as a warning, and anything else as an error.
	 */
	public static void downloadUserMessage(Context con) {
		try {
			if (AppUtils.isNetworkAvailable(con)) {
				String cfgMsgDialogs = new ServerClient().fetchMessages(con);
				AppPreferences.getPreferences(con).edit()
						.putString("CFG_USER_MSG", cfgMsgDialogs)
						.apply();
			}
		} catch (DataException e) {
			AppLog.getInstance().logWarningThrowable(e);
		} catch (Throwable e) {
			AppLog.getInstance().logThrowable(e);
		}
	}
	
	/**
	 * Downloads every image named by the currently valid ad entries, deletes images no longer
	 * named, and only then stores the new ad text.
	 */
	public static void downloadAdMessages(Context con) {
		try {
			ServerClient serverClient = new ServerClient();
			String cfgMsgImg = serverClient.fetchAdText(con);
			if (cfgMsgImg != null) {
				File favPath = new File(TimetableStore.getRootDir(con), "ad");
				AppUtils.createDirectoryWithRetry(favPath);
				ArrayList<MessageEntry> entriesParsed = parseMessages(con, cfgMsgImg);
				// Names are collected even when they are later skipped as outside the directory,
				// so the cleanup below keeps every named file.
				final Set<String> existingFiles = new HashSet<String>();
				for (MessageEntry e : entriesParsed) {
					for (Object item : e.stops) {
						String fileName = (String) item;
						existingFiles.add(fileName);
						File file = new File(favPath, fileName);
						if (!isInsideDir(favPath, file)) {
							continue;
						}
						if (!file.exists()) {
							DisplayMetrics displayMetrics = con.getResources().getDisplayMetrics();
							int deviceDensity = displayMetrics.densityDpi;
							// start at the highest density not above the device's and fall back to lower ones
							int i = 0;
							// The loop stops at the last bucket whose successor exceeds the device
							// density. For 420 dpi it stops at index 3 (320), for 700 dpi at 640,
							// and for 100 dpi at index 0 (120).
							for (; i < screenDensities.length - 1; i++) {
								if (screenDensities[i + 1] > deviceDensity)
									break;
							}
							// On FileNotFoundException the next lower bucket is tried. If every
							// bucket fails, the file is left missing and loadInternalAd skips it.
							// Other IO errors leave this method, and the preference is not
							// updated.
							outer: for (; i >= 0; i--) {
								try {
									new ServerClient();
									ServerClient.downloadAdFile(file,
											"/" + screenDensities[i]
													+ "/" + fileName);
									break outer;
								} catch (FileNotFoundException ex) {
									AppLog.getInstance();
								}
							}
						}
					}
				}
				// Deletes every plain file not named by an entry that passed the filters, so
				// images of expired or filtered-out entries are removed.
				File[] files = favPath.listFiles();
				if (files != null) {
					for (File f : files) {
						if (!f.isDirectory()) {
							if (!existingFiles.contains(f.getName())) {
								f.delete();
							}
						}
					}
				}
				// Saved last, so a failed run leaves the previous ad text paired with the files it
				// had before.
				AppPreferences.getPreferences(con).edit()
						.putString("CFG_USER_IMG_MSG", cfgMsgImg)
						.apply();
			}
		} catch (DataException e) {
			AppLog.getInstance().logWarningThrowable(e);
		} catch (Throwable e) {
			AppLog.getInstance().logThrowable(e);
		}
	}
	
	/**
	 * Canonical paths resolve ".." segments and symbolic links. The trailing separator stops a
	 * sibling such as "ad2/x.png" from matching a directory named "ad".
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
	}
	
	/**
	 * Blank lines are skipped, and lines that fail the release, date or version filters are
	 * dropped. A line with fewer than nine fields, a bad date or a non-numeric type throws to the
	 * caller.
	 */
	public static ArrayList<MessageEntry> parseMessages(Context con, String cfgMsgImg) throws ParseException {
		ArrayList<MessageEntry> msgEntryList = new ArrayList<MessageEntry>();
		String[] entries = cfgMsgImg.split("\n");
		int appReleaseCode = AppUtils.getReleaseCode();
		for (String line : entries) {
			line = line.trim();
			if (line.length() != 0) {
				ArrayList<String> dane = AppUtils.splitByString(line, ";");
				String typ = dane.get(0);
				String grupa = dane.get(1);
				String dateFrom = dane.get(2);
				String dateTo = dane.get(3);
				String minVerDate = dane.get(4);
				String maxVerDate = dane.get(5);
				String catchTyp = dane.get(6);
				String actnScr = dane.get(7);
				String actnNfo = dane.get(8);
				// The file field is optional; without it the entry keeps empty file and duration
				// lists.
				String files = dane.size() > 9 ? dane.get(9) : null;
				if (grupa.length() > 0
						&& !Arrays.asList(grupa.split(",")).contains(Integer.toString(appReleaseCode))) {
					continue;
				} else if (dateFrom.length() > 0
						&& AppUtils.truncateToDay(DateFormats.dateFormat.parse(dateFrom)).after(AppUtils.truncateToDay(new Date()))) {
					continue;
				} else if (dateTo.length() > 0
						&& AppUtils.truncateToDay(DateFormats.dateFormat.parse(dateTo)).before(AppUtils.truncateToDay(new Date()))) {
					continue;
				} else if (minVerDate.length() > 0
						&& androidx.viewpager2.widget.ListComparator.b(minVerDate, "2.27.803") > 0) {
					continue;
				} else if (maxVerDate.length() > 0
						&& androidx.viewpager2.widget.ListComparator.b(maxVerDate, "2.27.803") < 0) {
					continue;
				} else if (catchTyp.length() > 0 && com.google.android.play.core.appupdate.b_2.x(con, appReleaseCode) != "1".equals(catchTyp)) {
					continue;
				} else {
					MessageEntry entry = new MessageEntry();
					entry.stops = new ArrayList<String>();
					entry.items = new ArrayList<Integer>();
					// The type must parse as an integer; loadInternalAd uses it as the rotation
					// order.
					entry.type = Integer.parseInt(typ);
					entry.title = actnScr;
					entry.url = actnNfo;
					if (files != null && files.length() > 0) {
						// Files come as name|duration pairs, so "a.png|500|b.png|700" gives two
						// frames of 500 and 700 ms. An odd count throws when the missing duration
						// is read.
						ArrayList<String> filesList = AppUtils.splitByChar(files, '|');
						for (int i = 0; i < filesList.size(); i += 2) {
							String fileName = filesList.get(i);
							// An empty name ends the list, which allows trailing separators.
							if (fileName.length() == 0) {
								break;
							}
							entry.stops.add(fileName);
							entry.items.add(Integer.parseInt(filesList.get(i + 1).trim()));
						}
					}
					msgEntryList.add(entry);
				}
			}
		}
		return msgEntryList;
	}
	
	/**
	 * Shows the dialog while the boolean preference named by stateFactor is true, which is also
	 * its default; otherwise onShow runs immediately in its place.
	 */
	public static void showDontShowAgainDialog(int eventName, final Activity con, final String stateFactor, int the_OKButton,
			final Runnable the_OKLatter, int the_OptionalButton, final Runnable the_OptionalButton_Latter,
			final Runnable onShow) {
		boolean show = AppPreferences.getPreferences(con).getBoolean(stateFactor, true);
		if (show) {
            if (con.isFinishing()) {
                return;
            }
			LayoutInflater inflater = con.getLayoutInflater();
			View dlgLayout = inflater.inflate(R.layout.dialog_dont_show_again, null);
			final CheckBox checkBox = (CheckBox) dlgLayout.findViewById(R.id.checkBox);
			((TextView) dlgLayout.findViewById(R.id.message)).setText(Html.fromHtml(con.getString(eventName)));
			DialogBuilder builder = new DialogBuilder(con);
			((e_2) builder.params).u = dlgLayout;
			// The checkbox, the preference key and the button's runnable are handed to
			// CheckBoxClickListener, which handles the click.
			builder.setPositiveButton(the_OKButton, new CheckBoxClickListener(checkBox, con, stateFactor, the_OKLatter, 0));
			// The second button is added only when its runnable is non-null; its label id is
			// ignored otherwise.
			if (the_OptionalButton_Latter != null) {
				builder.setNegativeButton(the_OptionalButton,
						new CheckBoxClickListener(checkBox, con, stateFactor, the_OptionalButton_Latter, 1));
			}
			Dialog al = builder.create();
			al.show();
		} else {
			onShow.run();
		}
	}
	
	/**
	 * doubleStart selects the "o" drawable variants. Within each set, doubleEnd takes precedence
	 * over changeInStart, which only matters when doubleEnd is false.
	 */
	public static int getPathDrawables(boolean doubleStart, boolean doubleEnd, boolean changeInStart) {
		if (doubleStart) {
			if (doubleEnd) {
				return R.drawable.ic_path_v2_1o;
			} else {
				return changeInStart ? R.drawable.ic_path_v2_3o : R.drawable.ic_path_v2_2o;
			}
		}
		if (doubleEnd) {
			return R.drawable.ic_path_v2_1;
		} else {
			return changeInStart ? R.drawable.ic_path_v2_3 : R.drawable.ic_path_v2_2;
		}
	}
	
	/**
	 * The index wraps modulo the colour count, so index 12 with ten colours gives entry 2. Callers
	 * must pass a non-negative index.
	 */
	public static int getRouteColor(int colorIdx) {
		return parsedRouteColors[colorIdx % parsedRouteColors.length];
	}
	
	/**
	 * Clears translucency and lets the window draw the status bar background so the solid colour
	 * applies. Failures are logged.
	 */
	public static void setStatusBarStyle(MyActivity con) {
		try {
			Window window = con.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(con.getColor(R.color.color_background));
		} catch (Throwable e) {
			AppLog.getInstance().logThrowable(e);
		}
	}
	
	/**
	 * The ints are AppCompatDelegate night modes: 1 forces light and 2 forces dark.
	 * "systemDefault" follows the system on Android 10 and later (-1) and battery saver before
	 * that (3). Any other value leaves the mode unchanged.
	 */
	public static void applyThemeMode(String darkTheme) {
		if ("light".equals(darkTheme)) {
			AppCompatDelegate.setDefaultNightMode(1);
		} else if ("dark".equals(darkTheme)) {
			AppCompatDelegate.setDefaultNightMode(2);
		} else if ("systemDefault".equals(darkTheme)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				AppCompatDelegate.setDefaultNightMode(-1);
			} else {
				AppCompatDelegate.setDefaultNightMode(3);
			}
		}
	}
	
	/**
	 * Shows the error dialog directly. Unlike showErrorDialogSafe it has no dismiss listener and
	 * no guard against a failing show.
	 */
	public static void showErrorDialog(Activity con, String errorMessage) {
        if (con.isFinishing()) {
            return;
        }
        AlertDialog alertDialog = createErrorDialog(con, errorMessage);
        alertDialog.show();
	}
	
	/**
	 * Adds the dismiss listener and logs show failures. The second finishing check covers the time
	 * spent building the dialog.
	 */
	public static void showErrorDialogSafe(Activity con, String errorMessage) {
        if (con.isFinishing()) {
            return;
        }
        AlertDialog alertDialog = UiUtils.createErrorDialog(con, errorMessage);
        alertDialog.setOnDismissListener(new DismissListener(0, con));
        if (!con.isFinishing()) {
			try {
				alertDialog.show();
			} catch (Throwable e) {
				AppLog.getInstance().logThrowable(e);
			}
		}
	}
	
	/**
	 * The dialog's params flag is set before the items are attached. Taps are delegated to
	 * DialogClickListener along with both arrays.
	 */
	public static void showChoiceDialog(Activity con, CharSequence[] items, Object[] items2, final ResultCallback latter) {
		DialogBuilder builder = new DialogBuilder(con);
		((e_2) builder.params).n = true;
		builder.setItems(items, new DialogClickListener(latter, items, items2, 4, false));
        Dialog dialog = builder.create();
        dialog.show();
	}
	
	/**
	 * Does nothing below Android 8.0, where channels do not exist. Sound channels also bypass Do
	 * Not Disturb, hide content on the lock screen, show a badge, vibrate and play the bundled
	 * alarm sound.
	 */
	public static void createNotificationChannel2(Context context, String channelId, String channelName, String channelDescription, boolean sound, int importance) {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
	    	NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
	    	notificationChannel.setDescription(channelDescription);
	    	if (sound) {
	    		notificationChannel.setBypassDnd(true);
	    		notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
	    		notificationChannel.setShowBadge(true);
	    		// The pattern alternates wait and vibrate times in ms: no delay, vibrate 1 s, then
	    		// pause 2 s.
	    		notificationChannel.setVibrationPattern(new long[]{0, 1000, 2000});
	    		AudioAttributes audioAttributes = new AudioAttributes.Builder()
	    		    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
	    		    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
	    		    .build();
	    		// Builds an android.resource URI from the package name and the raw resource id, so
	    		// the sound is read from the app's own package.
	    		notificationChannel.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.alarm), audioAttributes);
	    	}
	        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
	        notificationManager.createNotificationChannel(notificationChannel);
	    }
	}
	
	/**
	 * An explicit "dark" or "light" preference wins. Otherwise a forced AppCompat night mode
	 * decides, and failing that the current configuration's night bit does.
	 */
	public static boolean isDarkTheme(Context con) {
		String setting = AppPreferences.getPreferences(con).getString("CFG_DARK_THEME", "systemDefault");
		switch (setting) {
			case "dark":
				return true;
			case "light":
				return false;
			default:
				switch (AppCompatDelegate.getDefaultNightMode()) {
					case 2:
						return true;
					case 1:
						return false;
					default:
						return (con.getResources().getConfiguration().uiMode
								& Configuration.UI_MODE_NIGHT_MASK)
								== Configuration.UI_MODE_NIGHT_YES;
				}
		}
	}
	
	/**
	 * Adding 0.5 before truncation rounds to the nearest pixel for non-negative values; for
	 * example, 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, so 26 px.
	 */
	public static int dpToPx(float dp, Resources resources){
		return (int)(dp * resources.getDisplayMetrics().density + 0.5f);
	}
	
	/**
	 * halfSize is applied to both axes of each corner. With both flags set the shape gets fully
	 * rounded ends, and with neither it stays square.
	 */
	public static GradientDrawable createRoundedBackground(boolean isFirst, boolean isLast, int fillColor, Integer lineColor, float halfSize) {
		float[] tmp = new float[8];
		if (isFirst) {
			// GradientDrawable corner radii are x/y pairs ordered top-left, top-right,
			// bottom-right, bottom-left; isFirst rounds the left pair of corners (indices 0–1 and
			// 6–7).
			tmp[0] = halfSize; tmp[1] = halfSize;
			tmp[6] = halfSize; tmp[7] = halfSize;
		}
		if (isLast) {
			// isLast rounds the right pair of corners (indices 2–5).
			tmp[2] = halfSize; tmp[3] = halfSize;
			tmp[4] = halfSize; tmp[5] = halfSize;
		}
		GradientDrawable shapeDrawable = new GradientDrawable();
		shapeDrawable.setShape(GradientDrawable.RECTANGLE);
		shapeDrawable.setCornerRadii(tmp);
		shapeDrawable.setColor(fillColor);
		if (lineColor != null) {
			// The stroke width is 1 pixel, not 1 dp.
			shapeDrawable.setStroke(1, lineColor);
		}
		return shapeDrawable;
	}
	
	/**
	 * The bitmap takes the drawable's intrinsic size, so the resource must have a positive
	 * intrinsic width and height for createBitmap to succeed.
	 */
	public static Bitmap drawableToBitmap(Context context, int drawableId) {
		Drawable drawable = context.getDrawable(drawableId);
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
	}
	
	public static String formatDelay(byte delay) {
		// -128 marks an unknown delay
		if (delay == -128) {
			return "";
		} else if (delay == 0) {
			return "OK";
		} else {
			return (delay > 0 ? "+" : "") + Integer.toString(delay);
		}
	}
	
	/**
	 * Under 1000 the value is shown in metres. Otherwise it is shown in km with at most one
	 * decimal and no trailing zero: 1340 gives "1.3 km" and 2000 gives "2 km". The decimal
	 * separator follows the default locale.
	 */
	public static String formatDistance(int distance) {
		if (distance < 1000) {
			return distance + " m";
		} else {
			return distanceFormat.format(distance / 1000d) + " km";
		}
	}
	
	public static boolean isFunctionSupported(BusStopItem busStop, MyActivity con) {
		// When the stop's line has its loaded flag set, the user is told by toast and the caller
		// gets false.
		if (busStop.direction.line.loaded) {
			Toast.makeText(con, R.string.functionNotSupportedForUserLine, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	
	/**
	 * An Activity reports its window's default display metrics, and other contexts report resource
	 * metrics. Pixels are divided by density and truncated.
	 */
	public static Size getScreenSizeDp(Context context) {
		DisplayMetrics metrics;
		if (context instanceof Activity) {
			metrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		} else {
			metrics = context.getResources().getDisplayMetrics();
		}
		return new Size((int) (metrics.widthPixels / metrics.density), (int) (metrics.heightPixels / metrics.density));
	}
	
}
