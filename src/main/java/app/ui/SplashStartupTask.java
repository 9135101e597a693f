/*
 * Runs the splash screen's startup work on a background task. It picks the city to open, starts a
 * server update check alongside loading that city's timetable, and installs a newer database when
 * auto update is on. It then does one-time housekeeping: news topic subscription, default map
 * scale, run counting with an analytics event, and migrating stored login credentials to a token.
 * The fields set in runInBackground (currentCity, isNewUpdate, cityUnsupported, lastCityInvalid)
 * are read afterwards by openNextScreen. That method opens StartActivity with forwarded extras or,
 * when no usable city remains, the data store dialog. Success and cancellation both end in
 * openNextScreen.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.internal.ads.iq0;
import com.google.android.gms.internal.consent_sdk.c6_2;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import actions.ErrorMessageRunnable;
import app.server.ServerClient;
import consent.ConsentState;
import core.AppController;
import app.map.IntentDispatchTask;
import widgets.BikesWidgetUpdater;
import app.loader.TimetableStore;
import app.messaging.RequestState;
import model.CityEntry;
import prefs.AppPreferences;
import reporting.AppContainer;
import holders.ContextHolder;
import serial.Serializer;
import tasks.BackgroundTask;
import app.util.AnalyticsEvent;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.City;
import app.util.CityRelease;
import app.util.RequestThread;
import app.util.StorageException;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.CityUpdateActivity;
import pl.solroren.mobilempk.ui.SplashScreen;
import pl.solroren.mobilempk.ui.StartActivity;
import pl.solroren.mobilempk.ui.selectable.MyActivity;
import pl.solroren.mobilempk.ui.widget.WidgetProvider;
import pl.solroren.mobilempk.utils.workmanager.ScheduleUpdateWorker;

public final class SplashStartupTask extends BackgroundTask {
    public final SplashScreen splashScreen;
    /**
     * Holds the constructor's fourth argument, while the third goes to the superclass.
     */
    public final iq0 consentForm;
    /**
     * Set by runInBackground; null afterwards makes openNextScreen show the data store dialog
     * instead of StartActivity.
     */
    public City currentCity;
    /**
     * True only while a newer database is known but not installed, and forwarded as
     * PARAM_IS_NEW_UPDATE.
     */
    public boolean isNewUpdate;
    /**
     * Number of update parts being installed; it stays 0 unless an auto update starts.
     */
    public int expectedSteps;
    /**
     * Passed to showDataStoreDialog, along with lastCityInvalid, when no city can be opened.
     */
    public boolean cityUnsupported;
    public boolean lastCityInvalid;

    public SplashStartupTask(SplashScreen splashScreen, Activity messageActivity, iq0 progressUpdater, iq0 stepUpdater) {
        super(false, false, messageActivity, progressUpdater, true);
        this.splashScreen = splashScreen;
        this.consentForm = stepUpdater;
    }

    @Override
    public final void onUpdateStep() {
        // only advance while update steps remain
        if (progress < expectedSteps) {
            // With 4 update parts, steps are passed on only while progress is 0 to 3, although the
            // progress maximum was set to 12.
            super.onUpdateStep();
        }
    }

    @Override
    public final void onCancelled() {
        // A cancelled startup still leaves the splash screen the same way as a finished one.
        openNextScreen();
    }

    @Override
    public final void onError(Throwable t) {
        AppLog.getInstance().logThrowable(t);
        // The generic handling below applies unless the failure is a storage error (a
        // StorageException or a "Can't create folder " message) and CFG_USE_EXTERNAL_DATA_STORE is
        // "1".
        if (!(t instanceof StorageException) && (t.getMessage() == null || !t.getMessage().startsWith("Can't create folder "))
                || !"1".equals(AppPreferences.getDefault(splashScreen).getString("CFG_USE_EXTERNAL_DATA_STORE", null))) {
            String className = CityRelease.class.getName();
            boolean found = false;
            try {
                // A frame from CityRelease anywhere in the stack picks the first runnable over the
                // generic error message; if reading the trace throws, found stays false.
                for (StackTraceElement element : t.getStackTrace()) {
                    if (className.equals(element.getClassName())) {
                        found = true;
                        break;
                    }
                }
            } catch (Throwable ignored) {
                AppLog.getInstance().getClass();
            }
            if (found) {
                MyActivity.mainHandler.post(new ContextHolder(28, this, splashScreen, false));
            } else {
                MyActivity.mainHandler.post(new ErrorMessageRunnable(t, splashScreen, 1));
            }
            return;
        }
        // Reached only for a storage failure while the external data store is enabled.
        MyActivity.mainHandler.post(new ContextHolder(27, t, splashScreen));
        AppLog.getInstance().logThrowable(t);
    }

    @Override
    public final void onSuccess() {
        dismissProgress();
        // When cancelled, opening the next screen is left to onCancelled.
        if (!cancelled) {
            openNextScreen();
        }
    }

    @Override
    public final void runInBackground() throws Exception {
        // City choice order: the city requested by PARAM_CHANGE_CITY_ID, then the last active
        // city, then the first installed city.
        int cityId = splashScreen.getIntent().getIntExtra("PARAM_CHANGE_CITY_ID", -1);
        City selectedCity;
        if (cityId != -1) {
            selectedCity = City.findCity(splashScreen, cityId);
        } else {
            selectedCity = null;
        }
        // A requested city that fails verification falls back exactly as if none had been
        // requested.
        if (cityId == -1 || !CityRelease.verifyCity(splashScreen, selectedCity)) {
            selectedCity = TimetableStore.loadLastActiveCity(splashScreen);
            if (selectedCity != null && !CityRelease.verifyCity(splashScreen, selectedCity)) {
                AppLog.getInstance().reportError("Brak zainstalowanego ostatnio u\u017cywanego miasta - retry "
                        + new File(TimetableStore.getRootDir(splashScreen), Integer.toString(selectedCity.cityId)).getAbsolutePath());
                // The last city gets one more verification after 3 seconds; an interrupt here ends
                // runInBackground before currentCity is assigned.
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException e) {
                    c6_2.m(e);
                    return;
                }
                if (!CityRelease.verifyCity(splashScreen, selectedCity)) {
                    selectedCity = null;
                }
            }
            if (selectedCity == null) {
                AppLog.getInstance().logInfo("Brak informacji o poprzednim uzytym miescie", false);
                // Last fallback, which stays null when no city is installed.
                ArrayList cities = TimetableStore.loadAllCities(splashScreen);
                if (!cities.isEmpty()) {
                    selectedCity = ((CityEntry) cities.get(0)).city;
                } else {
                    selectedCity = null;
                }
            }
        }
        currentCity = selectedCity;

        if (currentCity != null) {
            try {
                // A failure to refresh the widgets is only logged and does not stop startup.
                if (ScheduleUpdateWorker.isScheduled(splashScreen, currentCity.cityId)) {
                    WidgetProvider.sendReloadBroadcast(splashScreen, currentCity.cityId);
                }
            } catch (Throwable e) {
                AppLog.getInstance().logThrowable(e);
            }
            CityEntry cityEntry = TimetableStore.readHeader(TimetableStore.cityDir(splashScreen, currentCity.cityId), currentCity);
            // Headers with a schema below 8 skip loading and updating and are marked unsupported
            // further down.
            if (cityEntry.schemaVersion >= 8) {
                RequestState updateState = new RequestState(splashScreen);
                // The check runs when the startup preference is on (default true) or the intent
                // forces it, and only with an active connection; the request runs on a daemon
                // thread while the city loads below.
                if (AppPreferences.getDefault(splashScreen).getBoolean("CFG_CHECK_FOR_UPDATE_ON_STARTUP", true)
                        || splashScreen.getIntent().getBooleanExtra("PARAM_FORCE_UPDATE", false)) {
                    if (AppUtils.hasActiveConnection(splashScreen)) {
                        updateState.startTime = Calendar.getInstance().getTimeInMillis();
                        RequestThread thread = new RequestThread(updateState, currentCity.cityId, cityEntry.dbVersion);
                        thread.setDaemon(true);
                        thread.start();
                    }
                }

                AppContainer appContainer = AppContainer.getInstance();
                AppController controller = appContainer.controller;
                controller.workers.common.submit(new IntentDispatchTask(controller, "city", currentCity.name, 1));
                controller = appContainer.controller;
                controller.workers.common.submit(new IntentDispatchTask(controller, "flavor", "gmsFlavor", 1));
                // Loads the current city while the update request is still in flight.
                CityRelease.initFromActivity(currentCity, splashScreen);
                CityRelease.getInstance(splashScreen).release();

                // wait up to 3 seconds for the update check started above
                while (updateState.result == null && Calendar.getInstance().getTimeInMillis() - updateState.startTime < 3000L) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                model.City updateCity = (model.City) updateState.result;
                // Only a strictly newer version counts; for example, server version 12 against
                // installed 11 sets isNewUpdate.
                if (updateCity != null && updateCity.version > cityEntry.dbVersion) {
                    isNewUpdate = true;
                    if (AppPreferences.getDefault(splashScreen).getBoolean("CFG_AUTO_UPDATE_ON_STARTUP", true)) {
                        // The progress maximum is three times the part count, so 4 parts give 12
                        // while expectedSteps becomes 4.
                        setProgressMax(updateCity.partCount * 3);
                        expectedSteps = updateCity.partCount;
                        handler.post(new ContextHolder(26, this, updateCity, false));
                        CityUpdateActivity.installPartialUpdate(updateCity, TimetableStore.getRootDir(splashScreen), this, splashScreen);
                        // After installing, the header is reread and the city is released and
                        // reloaded so the new data replaces the loaded copy; isNewUpdate is
                        // cleared because nothing is left to install.
                        cityEntry = TimetableStore.readHeader(TimetableStore.cityDir(splashScreen, currentCity.cityId), currentCity);
                        WidgetProvider.sendReloadBroadcast(splashScreen, currentCity.cityId);
                        isNewUpdate = false;
                        CityRelease.release();
                        CityRelease.initFromActivity(currentCity, splashScreen);
                        CityRelease.getInstance(splashScreen).release();
                    }
                }
                // The check date is stored whenever the server answered, even when there was no
                // newer version.
                if (updateCity != null) {
                    AppUtils.storeCurrentTime(splashScreen, "CFG_LAST_UPDATE_CHECK_DATE");
                }
                if (CityRelease.isInitialized()) {
                    try {
                        // A failure while caching or reporting the schedule id is logged without
                        // affecting the chosen city.
                        Serializer.saveCache(CityRelease.getInstance(splashScreen), splashScreen);
                        String scheduleId = Integer.toString(CityRelease.getInstance(splashScreen).getTimetable().id);
                        controller = appContainer.controller;
                        controller.workers.common.submit(new IntentDispatchTask(controller, "scheduleId", scheduleId, 1));
                    } catch (Throwable e) {
                        AppLog.getInstance().logThrowable(e);
                    }
                }
            }
            // Checked after any update, so a city whose header still reports a schema below 8 is
            // dropped and reported as unsupported.
            if (cityEntry.schemaVersion < 8) {
                currentCity = null;
                cityUnsupported = true;
            }
        } else {
            // With no city at all, lastCityInvalid tells the dialog whether a remembered city
            // exists but fails verification.
            cityUnsupported = false;
            lastCityInvalid = false;
            City lastActiveCity = TimetableStore.loadLastActiveCity(splashScreen);
            if (lastActiveCity != null && !CityRelease.verifyCity(splashScreen, lastActiveCity)) {
                lastCityInvalid = true;
            }
        }

        // subscribe to the news topic once
        try {
            SharedPreferences prefs = AppPreferences.getDefault(splashScreen);
            // The "1" flag limits this to one subscription; it is written right after
            // subscribeToTopic is called, without waiting for the task that call returns.
            if (!"1".equals(prefs.getString("messaging_mmpk_news", "0"))) {
                FirebaseMessaging instance;
                synchronized (FirebaseMessaging.class) {
                    instance = FirebaseMessaging.getInstance();
                }
                instance.subscribeToTopic("mmpk_news");
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("messaging_mmpk_news", "1");
                editor.apply();
                AppLog.getInstance().logInfo("Zarejestrowano topic mmpk_news", false);
            }
        } catch (Throwable e) {
            AppLog.getInstance().logThrowable(e);
        }

        try {
            SharedPreferences prefs = AppPreferences.getDefault(splashScreen);
            // Only when no scale is stored, so a user's choice is kept: above 400 dpi gives "2",
            // 301 to 400 gives "1", and anything lower gives "0" (for example, 420 gives "2" and
            // 320 gives "1").
            if (!prefs.contains("CFG_SCALE_MAP")) {
                int dpi = splashScreen.getResources().getDisplayMetrics().densityDpi;
                SharedPreferences.Editor editor = prefs.edit();
                if (dpi > 400) {
                    editor.putString("CFG_SCALE_MAP", "2");
                } else if (dpi > 300) {
                    editor.putString("CFG_SCALE_MAP", "1");
                } else {
                    editor.putString("CFG_SCALE_MAP", "0");
                }
                editor.apply();
            }
        } catch (Throwable e) {
            AppLog.getInstance().logThrowable(e);
        }

        try {
            SharedPreferences prefs = AppPreferences.getDefault(splashScreen);
            // The count is stored as a string; a non-numeric value throws, which is caught below,
            // and then neither the count nor the event is recorded.
            int runCount = Integer.parseInt(prefs.getString("CFG_RUN_APPLICATION_COUNT", "0"));
            prefs.edit().putString("CFG_RUN_APPLICATION_COUNT", Integer.toString(runCount + 1)).apply();
            String cityName = null;
            AnalyticsEvent event = AnalyticsEvent.OPEN_APP;
            City lastActiveCity = TimetableStore.loadLastActiveCity(splashScreen);
            if (lastActiveCity != null) {
                cityName = lastActiveCity.name;
            }
            // The city name stays null when no city was used before.
            BikesWidgetUpdater.logEvent(splashScreen, event, "gmsFlavor", cityName, "2.27.803", Boolean.toString(ConsentState.hasAdsConsent(splashScreen)));
        } catch (Throwable e) {
            AppLog.getInstance().logThrowable(e);
        }

        try {
            String username = CityRelease.getInstance(splashScreen).settings.getStringValueOrDefault("CFG_LOGIN", "");
            String password = CityRelease.getInstance(splashScreen).settings.getStringValueOrDefault("CFG_PASSWORD", "");
            // Runs only when both a login and a password are stored and a connection exists;
            // otherwise the credentials stay for a later start.
            if (username != null && !username.isEmpty() && password != null && !password.isEmpty()) {
                if (AppUtils.hasActiveConnection(splashScreen)) {
                    String authToken = new ServerClient().login(username, password);
                    CityRelease.getInstance(splashScreen).settings.putStringValue("CFG_AUTH_TOKEN", authToken);
                    // The password is blanked once a token is stored, so this migration does not
                    // repeat.
                    CityRelease.getInstance(splashScreen).settings.putStringValue("CFG_PASSWORD", "");
                    AppLog.getInstance().logInfo("Zmigrowano auth_token", false);
                }
            }
        } catch (Throwable e) {
            AppLog.getInstance().logThrowable(e);
        }
    }

    public final void openNextScreen() {
        if (currentCity != null) {
            Intent launchIntent = new Intent(splashScreen, StartActivity.class);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent.putExtra("PARAM_CITY_ID", currentCity.cityId);
            launchIntent.putExtra("PARAM_IS_NEW_UPDATE", isNewUpdate);
            // Favorite and screen-selection extras are passed through unchanged from the splash
            // intent.
            launchIntent.putExtra("PARAM_FAV_ELEM_NAME", splashScreen.getIntent().getStringExtra("PARAM_FAV_ELEM_NAME"));
            launchIntent.putExtra("PARAM_FAV_ELEM_BINARY", splashScreen.getIntent().getByteArrayExtra("PARAM_FAV_ELEM_BINARY"));
            launchIntent.putExtra("PARAM_SHOW_FEATURES_COMPARE", splashScreen.getIntent().getBooleanExtra("PARAM_SHOW_FEATURES_COMPARE", false));
            launchIntent.putExtra("PARAM_SHOW_UPDATE_ACTIVITY", splashScreen.getIntent().getBooleanExtra("PARAM_SHOW_UPDATE_ACTIVITY", false));
            // Only the presence of PARAM_LINK_GO_TO is forwarded, always as true.
            if (splashScreen.getIntent().hasExtra("PARAM_LINK_GO_TO")) {
                launchIntent.putExtra("PARAM_LINK_GO_TO", true);
            }
            splashScreen.startActivity(launchIntent);
            try {
                Uri data = splashScreen.getIntent().getData();
                // Links other than deepLink.html are read as shared coordinates. The pattern needs
                // integers (a minus west or south) and a trailing "&"; for example,
                // "lat=52123456&lng=21012345&lab=Stop%20A&" gives 52123456, 21012345 and "Stop A".
                // A null query or an out-of-range number ends up in the catch below.
                if (data != null && !"deepLink.html".equals(data.getEncodedPath())) {
                    String query = data.getQuery();
                    Pattern pattern = Pattern.compile("lat=(-?\\d+)&lng=(-?\\d+)&lab=(.*)&");
                    Matcher matcher = pattern.matcher(query);
                    // Group 3 is greedy and runs to the last "&", so "lab=A&x=1&" yields "A&x=1".
                    if (matcher.find()) {
                        SplashScreen activity = splashScreen;
                        Intent mapIntent = new Intent(activity, com.google.android.gms.internal.play_billing.MapHelper.M(activity));
                        mapIntent.putExtra("PARAM_LATITUDE", Integer.valueOf(matcher.group(1)));
                        mapIntent.putExtra("PARAM_LONGITUDE", Integer.valueOf(matcher.group(2)));
                        mapIntent.putExtra("PARAM_NAME", URLDecoder.decode(matcher.group(3), "UTF-8"));
                        splashScreen.startActivity(mapIntent);
                    }
                    // Logged for every link other than deepLink.html, whether or not the pattern
                    // matched.
                    BikesWidgetUpdater.logEvent(splashScreen, AnalyticsEvent.SHARE_COORDINATES_OPEN_LINK);
                }
            } catch (Throwable e) {
                AppLog.getInstance().logThrowable(e);
            }
            // Applied after the new activities are started, so the splash screen fades out.
            splashScreen.overridePendingTransition(android.R.anim.fade_in, R.anim.fake);
        } else {
            // No usable city: the flags set in runInBackground decide what the data store dialog
            // reports.
            SplashScreen.showDataStoreDialog(splashScreen, cityUnsupported, lastCityInvalid);
        }
    }
}
