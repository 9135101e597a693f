/*
 * Runs the app's main screen: a toolbar showing the current city, an options menu, and a ViewPager
 * of tabs chosen from preferences. onCreate builds the layout and tabs. On a fresh creation it
 * also shows an update prompt or starts an update check, asks for storage permission when the map
 * cache directory differs from the map data folder, and schedules the background update worker.
 * Each onResume first handles at most one request carried as an extra in the launching intent.
 * When none matches, it walks a chain of startup messages: user messages, change log, update
 * reminder, review or rating request, update-info request and tip of the day. selectedTab and
 * tabAdapter are shared by the back-key handling and onStop, and optionsMenu and updateTask tie
 * the update check to the progress indicator on the menu.
 */
package pl.solroren.mobilempk.ui;

import actions.DialogClickListener;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ConnectivityReceiver;
import androidx.appcompat.app.e_2;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.foundation.lazy.layout.c1_2;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.api.Status;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.ViewClickListener;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.callbacks.ChoiceClickListener;
import app.callbacks.MultiHolder;

import consent.ConsentLoader;

import app.dialog.DialogBuilder;

import favorites.FavoriteItem;

import handlers.ConsentResultHandler;

import app.ui.helpers.ActivityCallbackHandler;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.loader2.UiCallbackHandler;

import widgets.BikesWidgetUpdater;

import navigation.MapNavigator;

import playcore.ReviewLogger;
import playcore.UpdateLogger;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.pay.CompareFeaturesActivity;
import pl.solroren.mobilempk.ui.selectable.MyActivity;
import pl.solroren.mobilempk.ui.tickets.BuyTicketActivity;
import pl.solroren.mobilempk.utils.workmanager.ScheduleUpdateWorker;

import prefs.AppPreferences;

import reviewerrors.ReviewErrorCodes;

import reviewservice.ReviewServiceConnector;
import reviewservice.ServiceRequestRunnable;

import app.schedule.TimetableSnapshot;

import app.ui.CheckUpdateTask;
import app.ui.FeedbackSendTask;
import app.ui.MultiCallbackHandler;
import app.ui.SectionsPagerAdapter;
import app.ui.SelectLineFragment;
import app.ui.StartActivityCallback;
import app.ui.StartMenuFragment;
import screens.TabInfo;

import app.base.SearchFragmentHolder;

import serial.Serializer;

import app.server.ServerClient;

import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskExecutors;

import taskutil.TaskUtils;

import updateerrors.UpdateRequestException;

import updateservice.UpdateServiceConnector;

import app.util.AppLog;
import app.util.AppUtils;
import app.util.City;
import app.util.CityRelease;
import app.util.DateFormats;
import app.util.RatingDialogListener;
import app.util.UiUtils;
import app.util.UtilFunctions;

public class StartActivity extends MyActivity {
    public static final int DEFAULT_TAB_INDEX = 0;

    /**
     * Request code passed to requestPermissions in onCreate and matched again in
     * onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 103;
    /**
     * Set in onCreateOptionsMenu. Until then checkForUpdate cannot show its progress bar and
     * leaves the menu alone.
     */
    public Menu optionsMenu;
    /**
     * Built by setupTabs. The order of its tabs list gives the positions used by selectTab,
     * highlightTab, the back key and onStop.
     */
    public SectionsPagerAdapter tabAdapter;
    public ViewPager viewPager;
    /**
     * Position of the current tab in tabAdapter. It starts at 0. The back key reads it, and onStop
     * turns it into a tag to save.
     */
    public int selectedTab;
    /**
     * Created once in onCreate, registered in onResume and unregistered in onPause, so it only
     * hears connectivity changes while the screen is in front.
     */
    public ConnectivityReceiver connectivityReceiver;
    /**
     * Non-null once any update check has started. onCreateOptionsMenu uses it to put the progress
     * bar back when the menu is built after the check began.
     */
    public CheckUpdateTask updateTask;
    /**
     * Counts every onResume, including those while finishing. The review and rating step runs only
     * when it equals 2.
     */
    public int resumeCount;
    /**
     * Starts true and is set false at the end of every non-finishing onResume. So the tip of the
     * day can only appear during the first such pass, and only if no earlier step cleared it.
     */
    public boolean startupPending = true;

    /**
     * Null-safe because Boolean.TRUE.equals treats null as false. For example, (true, true) gives
     * newUpdateAndApp, (false, true) gives newUpdate as onCreate uses it, and (null, false) gives
     * null.
     */
    public static Integer getUpdateMessageResource(Boolean isNewApp, Boolean cityUpdate) {
        if (Boolean.TRUE.equals(isNewApp) && Boolean.TRUE.equals(cityUpdate)) {
            return R.string.newUpdateAndApp;
        } else if (Boolean.TRUE.equals(isNewApp)) {
            return R.string.newAppVersion;
        } else if (Boolean.TRUE.equals(cityUpdate)) {
            return R.string.newUpdate;
        }
        return null;
    }

    /**
     * Stores the raw config text, then its CFG_TICKET_INFO entry, then applies the parsed map as
     * defaults to the global settings. The text is parsed once for each of the last two steps. A
     * null response leaves all settings untouched. Any later failure is only logged, so the steps
     * before it stay stored.
     */
    public static void fetchConfig(StartActivity activity, ServerClient client) {
        String config;
        try {
            String url = ServerClient.apiBaseUrl + "/config?flavor=gmsFlavor" + "&ver=2.27.803";
            config = client.fetchText(activity, url);
            if (config == null) {
                return;
            }
            CityRelease.getInstance(activity).settings.putStringValue("CFG_DEFAULT_CONFIG", config);
            CityRelease.getInstance(activity).settings.putStringValue("CFG_TICKET_INFO", (String) Serializer.parseMap(config).get("CFG_TICKET_INFO"));
            CityRelease.getInstance(activity).globalSettings.applyDefaults(Serializer.parseMap(config));
        } catch (Throwable err) {
            AppLog.getInstance().logThrowable(err);
        }
    }

    /**
     * The parameter shadows the field of the same name, and the field is not changed here. The
     * chosen tab's icon and the selection indicator take that tab's own color, while every other
     * icon turns grey. The loop returns at the first tab with no custom view or no icon, leaving
     * later tabs untinted. Any exception is logged rather than thrown.
     */
    public final void highlightTab(int selectedTab) {
        try {
            TabLayout tabs = (TabLayout) this.findViewById(R.id.tabs);
            int i = 0;
            while (i < tabs.getTabCount()) {
                View tabv = tabs.getTabAt(i).getCustomView();
                if (tabv != null) {
                    ImageView icon = (ImageView) tabv.findViewById(R.id.icon);
                    if (icon != null) {
                        if (i == selectedTab) {
                            int color = this.tabAdapter.getTabInfo(i).color;
                            icon.setColorFilter(color);
                            tabs.setSelectedTabIndicatorColor(color);
                        } else {
                            icon.setColorFilter(this.getResources().getColor(R.color.grey_500));
                        }
                        ++i;
                        continue;
                    }
                }
                return;
            }

            return;
        } catch (Exception err) {
            AppLog.getInstance().logThrowable(err);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the try block, so the static reference points at this activity even when
        // layout setup below fails.
        SearchFragmentHolder.currentActivity = this;
        try {
            this.setContentView(R.layout.activity_start);
            Toolbar toolbar = this.findViewById(R.id.toolbar);
            this.setSupportActionBar(toolbar);
            UiUtils.setStatusBarStyle(this);

            // Show current city name
            ((TextView) this.findViewById(R.id.cityName))
                    .setText(City.findCity(this, this.getIntent().getIntExtra("PARAM_CITY_ID", CityRelease.getInstance(this).city.cityId)).name);
            this.findViewById(R.id.cityNameRow).setOnClickListener(new ViewClickListener(17, this));
            // Runs only on a fresh creation. onSaveInstanceState stores
            // PARAM_WAS_ACTIVITY_INITIALIZED, so a recreated activity does not repeat the update
            // dialog or the check.
            if (savedInstanceState == null ||
                    !savedInstanceState.getBoolean("PARAM_WAS_ACTIVITY_INITIALIZED", false)) {
                // With PARAM_IS_NEW_UPDATE the prompt uses getUpdateMessageResource(false, true),
                // which is the newUpdate title. It has an update button, and cancel just closes
                // the dialog.
                if (this.getIntent().getBooleanExtra("PARAM_IS_NEW_UPDATE", false)) {
                    final Integer messageRes = getUpdateMessageResource(false, true);
                    DialogBuilder dlg = new DialogBuilder(this);
                    dlg.setTitle(messageRes);
                    ((e_2) dlg.params).n = true;
                    dlg.setPositiveButton(R.string.update, new ChoiceClickListener(5, this));
                    dlg.setNegativeButton(android.R.string.cancel, null);
                    dlg.create().show();
                } else {
                    // Skipped when the intent asks for the update screen, because onResume then
                    // opens CityUpdateActivity with checking turned on. Otherwise the
                    // startup-check preference decides, defaulting to true. The check shows no
                    // message and receives the auto-update preference as its second argument.
                    boolean checkOnStartup = this.getIntent().getBooleanExtra("PARAM_SHOW_UPDATE_ACTIVITY", false)
                                    ? false : AppPreferences.getPreferences(this).getBoolean("CFG_CHECK_FOR_UPDATE_ON_STARTUP", true);
                    if (checkOnStartup)
                        this.checkForUpdate(false
                                , AppPreferences.getPreferences(this).getBoolean("CFG_AUTO_UPDATE_ON_STARTUP_CURRENT_CITY", true));
                }
            }
            // Must follow setContentView, since setupTabs looks up the pager and the tab views.
            this.setupTabs();
            // Permission is only considered when the map cache directory differs from the map data
            // folder path. A non-zero result from checkSelfPermission means the permission is not
            // granted, because PERMISSION_GRANTED is 0.
            if (!AppUtils.getMapCacheDir(this).equals(
                    CityRelease.getMapDataFolder(this).getAbsolutePath())) {
                if (ContextCompat.checkSelfPermission(
                        this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    ActivityCompat.requestPermissions(this,
                            new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" },
                            STORAGE_PERMISSION_REQUEST);
                }
            }
            // Only created here. Registration happens in onResume and unregistration in onPause.
            this.connectivityReceiver = new ConnectivityReceiver(9, this);
            // Runs on every creation. The schedule comes from two preferences, defaulting to
            // UPDATE_LAST_CITY and NO_ROAMING.
            ScheduleUpdateWorker.schedule(this,
                    AppPreferences.getPreferences(this).getString(
                            "CFG_AUTO_UPDATE_ON_BACKGROUND", "UPDATE_LAST_CITY"),
                            AppPreferences.getPreferences(this).getString(
                                    "CFG_AUTO_UPDATE_ON_BACKGROUND_NETWORK_TYPE", "NO_ROAMING"));
        } catch (Throwable err) {
            // A failure at any step shows an error dialog instead of crashing. Steps after the
            // failing one are skipped, so tabAdapter or connectivityReceiver may stay null.
            AppLog.getInstance().showErrorDialog(err, this, true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so that checkForUpdate can later reach the update item.
        this.optionsMenu = menu;
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.start_menu, menu);
        boolean hasTickets = false;

        // The buy-ticket item survives only when a city release is initialized and loadTickets
        // returns a non-empty list. Any exception is logged and counts as having no tickets.
        try {
            if(CityRelease.isInitialized()) {
                if(!BuyTicketActivity.loadTickets(this).isEmpty()) {
                    hasTickets = true;
                }
            }
        }
        catch(Throwable err) {
            AppLog.getInstance().logThrowable(err);
        }

        if(!hasTickets) {
            menu.removeItem(R.id.buyTicket);
        }

        // The item that opens CompareFeaturesActivity is removed when this check on the release
        // code returns true.
        if(com.google.android.play.core.appupdate.b_2.x(this, AppUtils.getReleaseCode())) {
            menu.removeItem(R.id.pro);
        }

        // FAQ is hidden when the main-screen FAQ preference is on, or when the language resource
        // is not "pl".
        if(AppPreferences.getPreferences(this).getBoolean("CFG_MAIN_SCREEN_FAQ", false)
                || !"pl".equals(this.getString(R.string.language))) {
            menu.removeItem(R.id.faq);
        }

        // Covers a check started before the menu existed, such as the one from onCreate, by
        // applying the same progress bar that checkForUpdate applies.
        if(this.updateTask != null) {
            MenuItem updateMnuItm = menu.findItem(R.id.checkUpdate);
            if(updateMnuItm != null) {
                updateMnuItm.setActionView(R.layout.action_progressbar);
                updateMnuItm.expandActionView();
            }
        }

        return true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the first key-down of a back press is handled, and auto-repeats are ignored.
            // For example, with tabs [FAVORITES, MENU, SEARCH] and SEARCH current, back switches
            // to MENU and consumes the event. A second back finds MENU current, releases the city
            // data and passes the key to super.
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                if(CityRelease.getInstance(this).settings
                .getBooleanValue("CFG_SHOW_MAIN_MENU_ON_BACK", true)) {
                    // indexOfTag returns -1 when the menu tab is disabled. In that case back never
                    // switches tabs.
                    int menuTab = this.tabAdapter.indexOfTag("CFG_MAIN_SCREEN_TAB_MENU");
                    String currentTag = this.tabAdapter.getTabInfo(this.selectedTab).tag;
                    if(menuTab != -1 && !"CFG_MAIN_SCREEN_TAB_MENU".equals(currentTag)) {
                        this.selectTab("CFG_MAIN_SCREEN_TAB_MENU");
                        return true;
                    }
                    else {
                        // Released before super handles the key, whether the setting is off or the
                        // menu tab is already current.
                        CityRelease.release();
                    }
                }
                else {
                    CityRelease.release();
                }
            }
        }
        catch(Throwable err) {
            // A failure, for example reading a tab while tabAdapter is null, is logged, and the
            // key still goes to super.
            AppLog.getInstance().logThrowable(err);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Each handled item returns true. Anything unmatched is offered to BikesWidgetUpdater
        // before super.
        if(item.getItemId() == R.id.sendInfo) {
            this.startActivity(new Intent(this, SendInfoActivity.class));
            return true;
        }

        if(item.getItemId() == R.id.changeCity) {
            PreferencesScheduleActivity.showCityChooser(this);
            return true;
        }

        if(item.getItemId() == R.id.buyTicket) {
            this.startActivity(new Intent(this, BuyTicketActivity.class));
            return true;
        }

        if(item.getItemId() == R.id.pro) {
            this.startActivity(new Intent(this, CompareFeaturesActivity.class));
            return true;
        }

        if(item.getItemId() == R.id.faq) {
            this.startActivity(new Intent(this, FaqActivity.class));
            return true;
        }

        if(item.getItemId() == R.id.checkUpdate) {
            // A manual check passes true to show its result message and false as the second
            // argument.
            this.checkForUpdate(true, false);
            return true;
        }

        if(item.getItemId() == R.id.busStopGroups) {
            this.startActivity(new Intent(this, PackageGroupsActivity.class));
            return true;
        }

        if(item.getItemId() == R.id.changeTime) {
            // Opens the time-change dialog with a callback bound to this activity.
            MapNavigator.showChangeTimeDialog(this, new UiCallbackHandler(10, this));
            return true;
        }

        if(BikesWidgetUpdater.handleMenuItem(item, this)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Paired with the registration in onResume. If the receiver was never registered,
            // unregisterReceiver throws IllegalArgumentException, which is logged here.
            this.unregisterReceiver(this.connectivityReceiver);
        }
        catch(Throwable err) {
            AppLog.getInstance().logThrowable(err);
        }
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns as soon as any result is 0, which is PERMISSION_GRANTED. Only when no result is
        // granted, including an empty array, is the map cache directory stored as
        // CFG_MAP_DATA_FOLDER.
        if(requestCode == STORAGE_PERMISSION_REQUEST) {
            for(int i = 0; i < grantResults.length; ++i) {
                if(grantResults[i] == 0) {
                    return;
                }
            }

            AppPreferences.getPreferences(this).edit()
                    .putString("CFG_MAP_DATA_FOLDER",
                            AppUtils.getMapCacheDir(this)).apply();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counted before the isFinishing check, so every resume increases it.
        ++this.resumeCount;
        if(!this.isFinishing()) {
            boolean showStartup = false;
            // The intent extras form a priority chain, and only the first matching extra is
            // handled on each resume. Most branches clear their extra so the request is not
            // repeated on the next resume. The startup chain runs only when no extra matches or a
            // binary favorite fails to deserialize.
            if(this.getIntent().getStringExtra("PARAM_FAV_ELEM_NAME") != null) {
                Toast.makeText(this, R.string.openingFavorite, Toast.LENGTH_LONG).show();
                Intent tmp = new Intent(this, FavoritesActivity.class);
                tmp.putExtra("PARAM_FAV_ELEM_NAME",
                        this.getIntent().getStringExtra("PARAM_FAV_ELEM_NAME"));
                this.startActivity(tmp);
                // Overwriting with null makes getStringExtra return null, so this branch does not
                // fire again.
                this.getIntent().putExtra("PARAM_FAV_ELEM_NAME", ((String)null));
            }
            else if(this.getIntent().getByteArrayExtra("PARAM_FAV_ELEM_BINARY") != null) {
                try {
                    // A FavoriteItem opens through MapNavigator. A TimetableSnapshot has its rows
                    // re-serialized into PARAM_CONNECTION_DESCRIPTION for
                    // ConnectionNavigatorActivity. Any other type is ignored.
                    Object favorite = Serializer.deserialize(
                            this.getIntent().getByteArrayExtra("PARAM_FAV_ELEM_BINARY"));
                    if(favorite instanceof FavoriteItem) {
                        MapNavigator.openFavorite(this, ((FavoriteItem)favorite));
                    }
                    else if(favorite instanceof TimetableSnapshot) {
                        Bundle data = new Bundle();
                        data.putByteArray("PARAM_CONNECTION_DESCRIPTION",
                                Serializer.serialize(((TimetableSnapshot)favorite).rows));
                        Intent intent = new Intent(this, ConnectionNavigatorActivity.class);
                        intent.putExtras(data);
                        this.startActivity(intent);
                    }

                    // Reached only when deserializing and opening succeeded. After an exception
                    // the extra stays, so the next resume tries it again.
                    this.getIntent().removeExtra("PARAM_FAV_ELEM_BINARY");
                }
                catch(Exception err) {
                    AppLog.getInstance().logThrowable(err);
                    // an unreadable favorite falls through to the startup messages
                    showStartup = true;
                }
            }
            else if(this.getIntent().getBooleanExtra("PARAM_SHOW_FEATURES_COMPARE", false)) {
                // Cleared before launching, so returning from CompareFeaturesActivity does not
                // open it again.
                this.getIntent().putExtra("PARAM_SHOW_FEATURES_COMPARE", false);
                this.startActivity(new Intent(this, CompareFeaturesActivity.class));
            }
            else if(this.getIntent().getBooleanExtra("PARAM_SHOW_UPDATE_ACTIVITY", false)) {
                // Cleared first. The started screen is asked to check for updates itself, which is
                // why onCreate skipped its own check for this extra.
                this.getIntent().putExtra("PARAM_SHOW_UPDATE_ACTIVITY", false);
                Intent updateIntent = new Intent(this, CityUpdateActivity.class);
                updateIntent.putExtra("PARAM_CHECK_UPDATES", true);
                this.startActivity(updateIntent);
            }
            else if(this.getIntent().getBooleanExtra("PARAM_LINK_GO_TO", false)) {
                // Sets PARAM_LINK_GO_TO_INIT_IN_FRAGMENT on this activity's intent and then tries
                // the search tab. Without that tab, both flags are handed to
                // SearchConnectionParamActivity instead.
                this.getIntent().putExtra("PARAM_LINK_GO_TO", false);
                this.getIntent().putExtra("PARAM_LINK_GO_TO_INIT_IN_FRAGMENT", true);
                if(!this.selectTab("CFG_MAIN_SCREEN_TAB_SEARCH")) {
                    Intent tmp = new Intent(this, SearchConnectionParamActivity.class);
                    tmp.putExtra("PARAM_LINK_GO_TO", true);
                    tmp.putExtra("PARAM_LINK_GO_TO_INIT_IN_FRAGMENT", true);
                    this.startActivity(tmp);
                }
            }
            else if(this.getIntent().getStringExtra("PARAM_BUS_STOP_TO_NAME") != null) {
                // When the search tab exists, it is only selected and both stop names stay on the
                // intent. They are removed only after being passed to
                // SearchConnectionParamActivity, so with a search tab later resumes take this
                // branch again.
                if(!this.selectTab("CFG_MAIN_SCREEN_TAB_SEARCH")) {
                    Intent tmp = new Intent(this, SearchConnectionParamActivity.class);
                    tmp.putExtra("PARAM_BUS_STOP_FROM_NAME",
                            this.getIntent().getStringExtra("PARAM_BUS_STOP_FROM_NAME"));
                    tmp.putExtra("PARAM_BUS_STOP_TO_NAME",
                            this.getIntent().getStringExtra("PARAM_BUS_STOP_TO_NAME"));
                    this.startActivity(tmp);
                    this.getIntent().removeExtra("PARAM_BUS_STOP_TO_NAME");
                    this.getIntent().removeExtra("PARAM_BUS_STOP_FROM_NAME");
                }
            }
            else {
                showStartup = true;
            }

            if(showStartup) {
                // Steps that show a dialog leave the chain with break startup, skipping every
                // later step. The in-app review request does not break, so the update-info step
                // can still follow it.
                startup: {
                    int[] colors = UiUtils.linePanelColors;
                    try {
                        // CFG_USER_MSG holds newline-separated messages, and blank ones are
                        // skipped. The first message that UiUtils.showUserMessage reports as shown
                        // ends the chain. Errors are logged and the chain goes on.
                        String[] messages = AppPreferences.getPreferences(this)
                                .getString("CFG_USER_MSG", "").split("\n");
                        for(String message : messages) {
                            if(message.trim().length() != 0 && UiUtils.showUserMessage(this, message)) {
                                this.startupPending = false;
                                break startup;
                            }
                        }
                    }
                    catch(Throwable err) {
                        AppLog.getInstance().logThrowable(err);
                    }

                    SharedPreferences prefs = AppPreferences.getPreferences(this);
                    // The change log shows once for each app version string. When the stored
                    // string differs, the change log appears, the current string is saved and the
                    // chain ends.
                    if("2.27.803".equals(prefs.getString("CFG_LAST_SHOW_CHANGE_LOG", ""))) {
                        // Continues when the stale-update reminder is off, or when the last update
                        // check was at most 48 whole hours ago. For example, 2939 minutes / 60 =
                        // 48 passes, but 2940 / 60 = 49 leads to the shouldDoUpdate dialog.
                        if(!AppPreferences.getPreferences(this).getBoolean("CFG_SHOW_LAST_UPDATE_TO_OLD", true)
                        || AppUtils.getMinutesSince(this, "CFG_LAST_UPDATE_CHECK_DATE") / 60 <= 48) {
                            // The review or rating step runs only on the second resume of this
                            // instance.
                            if(this.resumeCount == 2) {
                                CityRelease cityRelease = CityRelease.getInstance(this);
                                MultiHolder settings = cityRelease.settings;
                                Integer errorCode = -1;
                                // CFG_CRC reads as -1 when absent. A value of 5 or more requests
                                // an in-app review, a present value below 5 does nothing, and an
                                // absent value leads to the rating-dialog check.
                                int crc = settings.getIntValueOrDefault(-1, "CFG_CRC");
                                if(crc != -1) {
                                    if(crc >= 5) {
                                        // Requests an in-app review.
                                        Context appContext = this.getApplicationContext();
                                        // Prefers the application context and falls back to the
                                        // activity when it is null.
                                        Context context = appContext == null ? this : appContext;
                                        Object[] logArgs = new Object[1];
                                        com.google.android.play.core.review.f reviewManagerImpl =
                                                new com.google.android.play.core.review.f(context);
                                        com.google.android.play.core.review.c_2 reviewManager =
                                                new com.google.android.play.core.review.c_2(reviewManagerImpl);
                                        com.google.android.play.core.review.f reviewImpl = reviewManager.a;
                                        logArgs[0] = reviewImpl.b;
                                        ReviewLogger reviewLogger = com.google.android.play.core.review.f.c;
                                        reviewLogger.info("requestInAppReview (%s)", logArgs);
                                        ReviewServiceConnector connector = reviewImpl.a;
                                        Task reviewTask;
                                        // Without a service connector the task fails at once. The
                                        // Status message is built from errorCode, which stays -1
                                        // here, and from the ReviewErrorCodes text and code name
                                        // when that code is mapped, otherwise an empty detail.
                                        if(connector == null) {
                                            Object[] noArgs = new Object[0];
                                            if(Log.isLoggable("PlayCore", 6)) {
                                                Log.e("PlayCore",
                                                        ReviewLogger.format(reviewLogger.tag,
                                                        "Play Store app is either not installed or not the official version",
                                                        noArgs));
                                            }
                                            Locale locale = Locale.getDefault();
                                            HashMap errorMessages = ReviewErrorCodes.messages;
                                            String errorText = String.format(locale, "Review Error(%d): %s", errorCode,
                                                    !errorMessages.containsKey(errorCode) ? ""
                                                    : (String) errorMessages.get(errorCode)
                                                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                                    + (String) ReviewErrorCodes.codeNames.get(errorCode) + ")");
                                            Status status = new Status(-1, errorText, null);
                                            reviewTask = TaskUtils.forException(
                                                    new com.google.android.play.core.review.a_2(status));
                                        }
                                        else {
                                            // The request is posted to the connector's handler,
                                            // and the task returned is the one owned by the
                                            // completion source handed to it.
                                            TaskCompletionSource source = new TaskCompletionSource();
                                            com.google.android.play.core.review.d_2 request =
                                                    new com.google.android.play.core.review.d_2(reviewImpl, source, source);
                                            ServiceRequestRunnable runnable =
                                                    new ServiceRequestRunnable(connector, source, source, request);
                                            connector.getHandler().post(runnable);
                                            reviewTask = source.a;
                                        }
                                        // The same listener, built from the review manager and
                                        // this activity, is attached to the task on both paths.
                                        reviewTask.b(new c1_2(8, reviewManager, this));
                                    }
                                }
                                else {
                                    Date shownDate;
                                    // The rating dialog appears only when no rank-info date is
                                    // stored and the run count has reached CFG_MIN_RUN_TO_RANK.
                                    // For example, 7 runs against a minimum of 5 shows it.
                                    String rankInfoDate = settings.getStringValue("CFG_SHOW_RANK_INFO_DATE");
                                    if(rankInfoDate == null) {
                                        shownDate = null;
                                    }
                                    else {
                                        try {
                                            shownDate = DateFormats.dateFormat.parse(rankInfoDate);
                                        }
                                        catch(ParseException err) {
                                            // If throwState returns, onResume returns at once.
                                            // That skips the receiver registration, the
                                            // startupPending reset and the rest of the method.
                                            UtilFunctions.throwState(err.getMessage());
                                            return;
                                        }
                                    }
                                    if((shownDate == null) && (settings.getIntValueOrDefault(0
                                            , "CFG_RUN_APPLICATION_COUNT").intValue()
                                            >= cityRelease.globalSettings.getIntFlag("CFG_MIN_RUN_TO_RANK"))) {
                                        DialogBuilder dlgBuilder = new DialogBuilder(this);
                                        ((e_2) dlgBuilder.params).n = true;
                                        View rateDialog = LayoutInflater.from(this)
                                                .inflate(R.layout.rating_dialog, null);
                                        RatingBar rateBar = (RatingBar) rateDialog.findViewById(R.id.ratingBar);
                                        ((e_2) dlgBuilder.params).u = rateDialog;
                                        // OK passes the rating bar and the city release to
                                        // RatingDialogListener, and cancel goes to
                                        // DialogClickListener with the city release.
                                        dlgBuilder.setPositiveButton(
                                                android.R.string.ok,
                                                new RatingDialogListener(cityRelease, rateBar, this));
                                        dlgBuilder.setNegativeButton(R.string.cancel,
                                                new DialogClickListener(1, cityRelease));
                                        dlgBuilder.create().show();
                                        this.startupPending = false;
                                        break startup;
                                    }
                                }
                            }

                            // Asks for update info at most once per 24 whole hours. The time is
                            // stored before the request, so a failed request still waits a day.
                            if(AppUtils.getMinutesSince(this, "CFG_ASK_FOR_UPDATE_DATE") / 60 >= 24) {
                                AppUtils.storeCurrentTime(this, "CFG_ASK_FOR_UPDATE_DATE");
                                // Requests the app update info.
                                com.google.android.play.core.appupdate.f updateManager;
                                // The shared manager is created lazily under the class lock, so
                                // concurrent callers build it only once and later calls reuse
                                // b_2.b.
                                synchronized(com.google.android.play.core.appupdate.b_2.class) {
                                    if(com.google.android.play.core.appupdate.b_2.b == null) {
                                        Context appContext = this.getApplicationContext();
                                        Context context = appContext == null ? this : appContext;
                                        com.google.android.play.core.appupdate.e_2 module =
                                                new com.google.android.play.core.appupdate.e_2(context);
                                        com.google.android.play.core.appupdate.b_2.b =
                                                new com.google.android.play.core.appupdate.f(module);
                                    }
                                    updateManager = com.google.android.play.core.appupdate.b_2.b;
                                }
                                com.google.android.play.core.appupdate.d_2 managerImpl =
                                        (com.google.android.play.core.appupdate.d_2) updateManager.y.a();
                                com.google.android.play.core.appupdate.i_2 service = managerImpl.a;
                                String packageName = managerImpl.b.getPackageName();
                                UpdateLogger updateLogger = com.google.android.play.core.appupdate.i_2.e;
                                UpdateServiceConnector connector = service.a;
                                Task infoTask;
                                // Without a connector the task fails at once with
                                // UpdateRequestException(-9), and the same code is logged.
                                if(connector == null) {
                                    Object[] logArgs = {-9};
                                    if(Log.isLoggable("PlayCore", 6)) {
                                        Log.e("PlayCore", UpdateLogger.format(updateLogger.tag, "onError(%d)", logArgs));
                                    }
                                    infoTask = TaskUtils.forException(new UpdateRequestException(-9));
                                }
                                else {
                                    updateLogger.info("requestUpdateInfo(%s)", packageName);
                                    // The request is posted on the connector's handler, and
                                    // infoTask comes from the completion source it completes.
                                    TaskCompletionSource source = new TaskCompletionSource();
                                    com.google.android.play.core.appupdate.g_2 request =
                                            new com.google.android.play.core.appupdate.g_2(service, source, packageName, source);
                                    com.google.android.play.core.appupdate.g_2 runnable =
                                            new com.google.android.play.core.appupdate.g_2(connector, source, source, request);
                                    connector.getHandler().post(runnable);
                                    infoTask = source.a;
                                }
                                // The listener gets this activity and managerImpl and runs on
                                // TaskExecutors.a.
                                c1_2 infoListener = new c1_2(9, this, managerImpl);
                                infoTask.e(TaskExecutors.a, infoListener);
                            }
                            // True here only during the first non-finishing resume when no earlier
                            // step cleared it. The tip of the day is shown at most once for each
                            // activity instance.
                            if(this.startupPending) {
                                UiUtils.showTipOfDay(this);
                                this.startupPending = false;
                            }
                        }
                        else {
                            // Reached when the reminder is on and the last check is more than 48
                            // hours old. It offers a check button and a cancel button, each with
                            // its own handler.
                            UiUtils.showResourceDialog(this, R.string.shouldDoUpdate,
                                    R.string.check, new MultiCallbackHandler(4, this),
                                    android.R.string.cancel, new ActivityCallbackHandler(11, this));
                            this.startupPending = false;
                        }
                    }
                    else {
                        UiUtils.showChangeLog(this);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("CFG_LAST_SHOW_CHANGE_LOG", "2.27.803");
                        editor.apply();
                        this.startupPending = false;
                    }
                }
            }
            // Reached on every non-finishing resume, whether or not a startup step ran, which
            // keeps the tip of the day from appearing later.
            this.startupPending = false;
        }

        // Runs even while the activity is finishing, because it sits outside the isFinishing
        // check.
        try {
            if(this.tabAdapter != null) {
                int i = 0;
                // Every favorites tab has its list adapter invalidated and then notified as
                // changed, so the list redraws from its adapter when the screen returns.
                while(i < this.tabAdapter.tabs.size()) {
                    Fragment fragment = this.tabAdapter.getTabInfo(i).fragment;
                    if(fragment instanceof FavoritesFragment && (((FavoritesFragment)(fragment)).getListAdapter() != null)) {
                        ((BaseAdapter)(((FavoritesFragment)(fragment)).getListAdapter())).notifyDataSetInvalidated();
                        ((BaseAdapter)(((FavoritesFragment)(fragment)).getListAdapter())).notifyDataSetChanged();
                    }

                    ++i;
                }
            }

            // Registered here and unregistered in onPause, so each resume registers the receiver
            // afresh.
            this.registerReceiver(this.connectivityReceiver,
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            this.updateLiveVisibility();
            ConsentLoader.loadConsentForm(this, new ConsentResultHandler(7, this));
            // Feedback is sent only when the last update check is at least 120 minutes old and a
            // connection is active.
            if(AppUtils.getMinutesSince(this, "CFG_LAST_UPDATE_CHECK_DATE") >= 120
                    && AppUtils.hasActiveConnection(this)) {
                new FeedbackSendTask(this, this).execute();
            }
        }
        catch(Throwable err) {
            // Any failure above shows an error dialog, and the steps after it on this resume are
            // skipped.
            AppLog.getInstance().showErrorDialog(err, this, true);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read by onCreate to tell a recreation from a fresh start.
        outState.putBoolean("PARAM_WAS_ACTIVITY_INITIALIZED", true);
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            // Saves the tab's tag, not its position, so setupTabs can find the tab even after the
            // set of enabled tabs changes. An exception, such as tabAdapter being null, is logged.
            AppPreferences.getPreferences(this).edit()
                    .putString(
                            "CFG_MAIN_SCREEN_LAST_SELECTED_TAB", this.tabAdapter
                                    .getTabInfo(this.selectedTab).tag).apply();
        }
        catch(Throwable err) {
            AppLog.getInstance().logThrowable(err);
        }
    }

    /**
     * Shows a progress bar on the update item when the menu exists. Otherwise onCreateOptionsMenu
     * adds it later because updateTask is set. Each call starts a new task and replaces the field
     * without touching any earlier task.
     */
    public final void checkForUpdate(boolean showMessage, boolean showOnlyNew) {
        if(this.optionsMenu != null) {
            MenuItem updateItem = this.optionsMenu.findItem(R.id.checkUpdate);
            if(updateItem != null) {
                updateItem.setActionView(R.layout.action_progressbar);
                updateItem.expandActionView();
            }
        }

        this.updateTask = new CheckUpdateTask(this, this, showMessage, showOnlyNew);
        this.updateTask.execute();
    }

    /**
     * Tabs are added in a fixed order: favorites, menu, search, lines, bus stops. The first three
     * default on and the last two off. Each tab's position is the list size when it is added, and
     * it is marked selected when its tag equals the preferred tab. For example, with favorites off
     * and SEARCH preferred, the menu is 0 and the search tab is 1 and selected. If the preferred
     * tab is disabled, no tab is marked.
     */
    public final void setupTabs() {
        SectionsPagerAdapter tabAdapter = new SectionsPagerAdapter(this.getSupportFragmentManager());
        tabAdapter.tabs = new ArrayList<>();
        SharedPreferences preferences = AppPreferences.getPreferences(this);
        String selectedTab = preferences.getString("CFG_MAIN_SCREEN_DEFAULT_TAB", "CFG_MAIN_SCREEN_TAB_MENU");
        // The default-tab preference may name "last selected" instead of a tab. Then the tag saved
        // by onStop is used, falling back to the menu tab.
        if("CFG_MAIN_SCREEN_LAST_SELECTED_TAB".equals(selectedTab)) {
            selectedTab = preferences.getString("CFG_MAIN_SCREEN_LAST_SELECTED_TAB", "CFG_MAIN_SCREEN_TAB_MENU");
        }

        if(preferences.getBoolean("CFG_MAIN_SCREEN_TAB_FAVORITES", true)) {
            tabAdapter.tabs.add(new TabInfo(
                    new FavoritesFragment(), tabAdapter.tabs.size(),
                    R.drawable.outline_star, this.getResources().getColor(R.color.tab_fav),
                    "CFG_MAIN_SCREEN_TAB_FAVORITES",
                    selectedTab.equals("CFG_MAIN_SCREEN_TAB_FAVORITES")));
        }

        if(preferences.getBoolean("CFG_MAIN_SCREEN_TAB_MENU", true)) {
            tabAdapter.tabs.add(new TabInfo(
                    new StartMenuFragment(), tabAdapter.tabs.size(),
                    R.drawable.ic_more_vert_black_24dp, this.getResources().getColor(R.color.tab_menu),
                    "CFG_MAIN_SCREEN_TAB_MENU",
                    selectedTab.equals("CFG_MAIN_SCREEN_TAB_MENU")));
        }

        if(preferences.getBoolean("CFG_MAIN_SCREEN_TAB_SEARCH", true)) {
            tabAdapter.tabs.add(new TabInfo(
                    new SearchConnectionParamFragment(), tabAdapter.tabs.size(),
                    R.drawable.outline_routing, this.getResources().getColor(R.color.tab_search),
                    "CFG_MAIN_SCREEN_TAB_SEARCH",
                    selectedTab.equals("CFG_MAIN_SCREEN_TAB_SEARCH")));
        }

        if(preferences.getBoolean("CFG_MAIN_SCREEN_TAB_LINES", false)) {
            tabAdapter.tabs.add(new TabInfo(
                    new SelectLineFragment(), tabAdapter.tabs.size(),
                    R.drawable.outline_bus, this.getResources().getColor(R.color.holoBlue),
                    "CFG_MAIN_SCREEN_TAB_LINES",
                    selectedTab.equals("CFG_MAIN_SCREEN_TAB_LINES")));
        }

        if(preferences.getBoolean("CFG_MAIN_SCREEN_TAB_BUSSTOPS", false)) {
            tabAdapter.tabs.add(new TabInfo(
                    new BusStopAllScheduleSelectBusStopFragment(), tabAdapter.tabs.size(),
                    R.drawable.outline_bus_stop, this.getResources().getColor(R.color.holoBlue),
                    "CFG_MAIN_SCREEN_TAB_BUSSTOPS",
                    selectedTab.equals("CFG_MAIN_SCREEN_TAB_BUSSTOPS")));
        }

        this.tabAdapter = tabAdapter;

        this.viewPager = (ViewPager)this.findViewById(R.id.pager);
        // Keeps two pages alive on each side of the current one, so with up to five tabs the
        // middle one holds all of them.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setAdapter(this.tabAdapter);
        TabLayout tabs = (TabLayout) this.findViewById(R.id.tabs);
        // The TabLayout builds its tabs from the pager. The loop below then pairs tab i with
        // tabAdapter entry i.
        tabs.setupWithViewPager(this.viewPager);
        StartActivityCallback pageCallback = new StartActivityCallback(this);
        this.viewPager.addOnPageChangeListener(pageCallback);
        int i;
        // Custom views are installed before highlightTab runs, because it tints icons found inside
        // them.
        for(i = 0; i < this.tabAdapter.tabs.size(); ++i) {
            TabLayout.Tab currentTab = tabs.getTabAt(i);
            View customTabView = this.getLayoutInflater().inflate(R.layout.tab_layout, null);
            ((ImageView) (customTabView.findViewById(R.id.icon)))
                    .setImageResource(this.tabAdapter.getTabInfo(i).iconRes);
            currentTab.setCustomView(customTabView);

            if(this.tabAdapter.getTabInfo(i).selected) {
                currentTab.select();
                this.highlightTab(i);
            }
        }
    }

    /**
     * Returns false when no enabled tab has the tag, and callers then open an activity instead.
     * Selecting the TabLayout tab moves the pager through the link made in setupTabs.
     */
    public final boolean selectTab(String tag) {
        int tabId = this.tabAdapter.indexOfTag(tag);
        if(tabId == -1) {
            return false;
        }

        ((TabLayout)(this.findViewById(R.id.tabs))).getTabAt(tabId).select();
        return true;
    }

    /**
     * A layout without the live view is ignored. Otherwise the view shows only when real-time data
     * is enabled for the city and a connection is active.
     */
    public final void updateLiveVisibility() {
        View liveView = this.findViewById(R.id.live);
        if(liveView == null) {
            return;
        }

        if(CityRelease.getInstance(this).realTime.enabled && AppUtils.hasActiveConnection(this)) {
            liveView.setVisibility(View.VISIBLE);
        }
        else {
            liveView.setVisibility(View.GONE);
        }
    }
}
