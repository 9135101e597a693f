/*
 * Runs one of eight background jobs, chosen by the mode each constructor fixes: geocoding a bus
 * stop, checking or registering a subscription purchase, listing favorites for a widget or a
 * fragment, logging in, creating an account, and loading the line list. Each constructor stores
 * its inputs in owner, result and extra. runInBackground reads them, does the server, file or
 * timetable work, and writes its output back into result and extra. onSuccess for the same mode
 * then reads those slots to update the screen. Modes 4 and 7 also reveal their content in
 * onFinished, and mode 6 shows its own error dialog in onError.
 */
package app.map;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.widget.ListItemClickListener;

import app.cache.CacheStore;
import app.callbacks.ResultCallback;
import model.ClassDef;
import model.DataSource;
import app.dialog.DialogBuilder;
import app.loader.TimetableStore;
import favorites.FavoriteItem;
import app.model.FavoriteSeparator;
import subscription.SubscriptionInfo;
import app.server.ServerClient;
import app.server.ServerException;
import geo.BusStopItem;
import tasks.BackgroundTask;
import app.ui.SelectLineAdapter;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.City;
import app.util.CityRelease;
import app.util.DataException;
import app.util.SegmentInputStream;
import app.util.UiUtils;
import app.util.UtilFunctions;

import actions.UpdateListener;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.iq0;
import com.google.android.play.core.appupdate.b_2;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.FavoritesFragment;
import pl.solroren.mobilempk.ui.LogonActivity;
import pl.solroren.mobilempk.ui.RegistrationActivity;
import pl.solroren.mobilempk.ui.SelectLineActivity;
import pl.solroren.mobilempk.ui.pay.PricesActivity;
import pl.solroren.mobilempk.ui.widget.WidgetConfigurationActivity;
import pl.solroren.mobilempk.ui.widget.WidgetUpdateService;

public final class LoadingTask extends BackgroundTask {

    /**
     * Values 0 to 6 each have their own case; mode 7, set by the SelectLineActivity constructor,
     * is handled by the default branch of every switch.
     */
    public final int mode;
    /**
     * Holds an input in some modes (the login name in mode 5, the target activity in mode 0). In
     * the other modes runInBackground writes its output here for onSuccess to cast back.
     */
    public Object result;
    /**
     * Second slot whose type depends on mode: password (5), BusStopItem (0), PricesActivity (1),
     * Purchase (2), widget city id (3), fragment root view (4), user id after registration (6),
     * extra schedule names (7).
     */
    public Object extra;
    /**
     * The screen or Runnable that receives the outcome; every switch casts it to the type its
     * mode's constructor stored.
     */
    public final Object owner;

    /**
     * The two strings go to ServerClient.login in that order, and the first is also saved under
     * CFG_LOGIN after a successful login.
     */
    public LoadingTask(LogonActivity logonActivity, Activity activity, String str, String str2) {
        super(R.string.logingIn, false, true, false, activity, true);
        this.mode = 5;
        this.owner = logonActivity;
        this.result = str;
        this.extra = str2;
    }

    /**
     * Mode 7 keeps no inputs; runInBackground fills result with line names and extra with schedule
     * names.
     */
    public LoadingTask(SelectLineActivity selectLineActivity, SelectLineActivity activity) {
        super(true, false, activity, null, true);
        this.mode = 7;
        this.owner = selectLineActivity;
    }

    public LoadingTask(RegistrationActivity registrationActivity, Activity activity) {
        super(R.string.accountCreating, false, true, activity);
        this.mode = 6;
        this.owner = registrationActivity;
    }

    /**
     * The view is kept so onFinished can make its content child visible once loading ends.
     */
    public LoadingTask(FavoritesFragment favoritesFragment, Activity activity, iq0 iq0Var, View view) {
        super(true, false, activity, iq0Var, true);
        this.mode = 4;
        this.owner = favoritesFragment;
        this.extra = view;
    }

    /**
     * The Integer is the city id whose stored favorites runInBackground loads.
     */
    public LoadingTask(WidgetConfigurationActivity widgetConfigurationActivity, Activity activity, Integer num) {
        super(R.string.dataLoading, false, true, activity);
        this.mode = 3;
        this.owner = widgetConfigurationActivity;
        this.extra = num;
    }

    /**
     * Unlike the other constructors, the screen goes into extra and the Runnable into owner;
     * onSuccess runs the Runnable only when no active subscription is found.
     */
    public LoadingTask(PricesActivity pricesActivity, PricesActivity pricesActivity2, Runnable runnable) {
        super(R.string.loadingData, false, true, true, pricesActivity2, true);
        this.mode = 1;
        this.extra = pricesActivity;
        this.owner = runnable;
    }

    /**
     * activity shows the progress UI, activity2 supplies the network check and city id, and the
     * Runnable runs after the stop's coordinates have been written.
     */
    public LoadingTask(Activity activity, Activity activity2, BusStopItem busStopItem, Runnable runnable) {
        super(R.string.loadingFromServer, false, true, false, activity, true);
        this.mode = 0;
        this.result = activity2;
        this.extra = busStopItem;
        this.owner = runnable;
    }

    /**
     * The Purchase is sent to the server in runInBackground; the parsed subscription lands in
     * result.
     */
    public LoadingTask(PricesActivity pricesActivity, PricesActivity pricesActivity2, Purchase purchase) {
        super(R.string.loadingData, false, true, false, pricesActivity2, true);
        this.mode = 2;
        this.owner = pricesActivity;
        this.extra = purchase;
    }

    @Override
    public void onFinished() {
        switch (this.mode) {
            // Modes 4 and 7 reveal their content views here; the other modes need nothing on
            // completion.
            case 4:
                ((View) this.extra).findViewById(R.id.content).setVisibility(View.VISIBLE);
                return;
            case 7:
                // Hides the spinner and shows the grid that onSuccess fills for this mode.
                SelectLineActivity selectLineActivity = (SelectLineActivity) this.owner;
                selectLineActivity.findViewById(R.id.progressBar).setVisibility(View.GONE);
                selectLineActivity.findViewById(R.id.gridView).setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onError(Throwable throwable) {
        switch (this.mode) {
            // Registration errors are logged and shown as a plain dialog with the exception's
            // message. This message is the short server text that runInBackground wrapped in a
            // DataException when it was under 200 characters.
            case 6:
                AppLog.getInstance().logThrowable(throwable);
                dismissProgress();
                UiUtils.showMessageDialog(throwable.getMessage(), activity, null);
                return;
            default:
                super.onError(throwable);
                return;
        }
    }

    @Override
    public final void onSuccess() {
        Activity activity = this.activity;
        switch (this.mode) {
            // The BusStopItem already holds its new coordinates, so the Runnable can use them
            // directly.
            case 0:
                dismissProgress();
                ((Runnable) this.owner).run();
                return;
            case 1:
                dismissProgress();
                SubscriptionInfo subscriptionInfo = (SubscriptionInfo) this.result;
                // Null here means fetchSubscription returned no subscription, which is reported as
                // a connection error.
                if (subscriptionInfo == null) {
                    int[] colors = UiUtils.linePanelColors;
                    UiUtils.showMessageDialog(activity.getString(R.string.serverConnectionError), activity, null);
                } else if (subscriptionInfo.active) {
                    // With an active subscription the user must confirm updating it before
                    // anything else happens; otherwise the stored Runnable goes straight on.
                    UiUtils.showResourceDialog((PricesActivity) this.extra, R.string.alreadyHasSubscription, R.string.updateSubscription, new ResultCallback(8, this), android.R.string.cancel, null);
                } else {
                    ((Runnable) this.owner).run();
                }
                return;
            case 2:
                dismissProgress();
                b_2.q((SubscriptionInfo) this.result, activity, new Handler(), new UpdateListener(this));
                return;
            case 3:
                dismissProgress();
                WidgetConfigurationActivity widgetConfigurationActivity = (WidgetConfigurationActivity) this.owner;
                ArrayList arrayList = (ArrayList) this.result;
                int i4 = WidgetConfigurationActivity.defaultResult;
                // An empty list means the city has no stored favorites; the message names the city
                // using the city button's current label.
                if (arrayList.isEmpty()) {
                    UiUtils.showMessageDialog(widgetConfigurationActivity.getString(R.string.noDataSourceForcity, new Object[]{((Button) widgetConfigurationActivity.findViewById(R.id.city)).getText()}), widgetConfigurationActivity, null);
                } else {
                    DialogBuilder dialogBuilder = new DialogBuilder(widgetConfigurationActivity);
                    dialogBuilder.setTitle(R.string.selectDataSource);
                    // The label array is built in the list's order, so the dialog position picked
                    // maps back to the same index in arrayList.
                    String[] strArr = new String[arrayList.size()];
                    for (int i10 = 0; i10 < arrayList.size(); i10++) {
                        strArr[i10] = ((FavoriteItem) arrayList.get(i10)).getLabel();
                    }
                    dialogBuilder.setItems(strArr, new DialogClickListener(widgetConfigurationActivity, strArr, arrayList, 3));
                    dialogBuilder.create().show();
                }
                return;
            case 4:
                FavoritesFragment favoritesFragment = (FavoritesFragment) this.owner;
                // If the fragment has been detached or its activity is finishing, the result is
                // dropped and the progress is left to the activity's teardown.
                if (favoritesFragment.getActivity() != null && !favoritesFragment.getActivity().isFinishing()) {
                    favoritesFragment.showFavorites((ArrayList) this.result);
                    dismissProgress();
                    return;
                }
                return;
            case 5:
                // The credentials were already saved by runInBackground, so only the toast and
                // finishing remain.
                dismissProgress();
                LogonActivity logonActivity = (LogonActivity) this.owner;
                Toast.makeText(logonActivity, R.string.logonSuccess, Toast.LENGTH_LONG).show();
                int i11 = LogonActivity.DEFAULT_RESULT;
                logonActivity.fixWidgetsAndFinish();
                return;
            case 6:
                dismissProgress();
                RegistrationActivity registrationActivity = (RegistrationActivity) this.owner;
                // The login is read again from the form field, and the token and user id come from
                // result and extra as set by runInBackground.
                CityRelease.getInstance(registrationActivity).settings.putStringValue("CFG_LOGIN", ((EditText) registrationActivity.findViewById(R.id.login)).getText().toString());
                CityRelease.getInstance(registrationActivity).settings.putStringValue("CFG_AUTH_TOKEN", (String) this.result);
                CityRelease.getInstance(registrationActivity).settings.putStringValue("CFG_USER_ID", ((Integer) this.extra).toString());
                Toast.makeText(registrationActivity, registrationActivity.getString(R.string.loginSuccess), Toast.LENGTH_LONG).show();
                // RESULT_OK tells the launching screen that an account now exists and is logged
                // in.
                registrationActivity.setResult(Activity.RESULT_OK);
                registrationActivity.finish();
                return;
            default:
                dismissProgress();
                SelectLineActivity selectLineActivity = (SelectLineActivity) this.owner;
                ArrayList arrayList2 = (ArrayList) this.result;
                List list = (List) this.extra;
                // hashSet holds the extra schedule names and hashSet2 the recently used lines;
                // both go to the adapter alongside the combined list.
                HashSet hashSet = new HashSet(list);
                int i12 = SelectLineActivity.DEFAULT_INDEX;
                ArrayList arrayList3 = new ArrayList();
                // Keeps only recently used lines that exist in the current list, skipping repeats.
                // For example, last used [10, 5, 10] against lines [1, 2, 10] gives [10].
                for (String next : (List<String>) CityRelease.getInstance(selectLineActivity).getLastUsedLines()) {
                    if (arrayList2.contains(next) && !arrayList3.contains(next)) {
                        arrayList3.add(next);
                    }
                }
                // The recent lines are sorted and placed ahead of the full list, so each one
                // appears twice. Continuing the example, the grid gets [10, 1, 2, 10].
                arrayList3.sort(AppUtils.sorter);
                ArrayList arrayList4 = new ArrayList(arrayList3);
                HashSet hashSet2 = new HashSet(arrayList4);
                arrayList4.addAll(arrayList2);
                LayoutInflater layoutInflater = selectLineActivity.getLayoutInflater();
                SelectLineAdapter selectLineAdapter = new SelectLineAdapter(arrayList4, hashSet, hashSet2, layoutInflater);
                GridView gridView = (GridView) selectLineActivity.findViewById(R.id.gridView);
                gridView.setAdapter(selectLineAdapter);
                gridView.setOnItemClickListener(new ListItemClickListener(4, selectLineActivity));
                return;
        }
    }

    @Override
    public final void runInBackground() throws Exception {
        String str;
        switch (this.mode) {
            case 0:
                Activity activity = (Activity) this.result;
                // Fails fast without a network so the user sees the connection message instead of
                // an I/O error.
                if (!AppUtils.isNetworkAvailable(activity)) {
                    throw new DataException(activity.getString(R.string.internetConnectionError));
                }
                int i4 = CityRelease.getInstance(activity).city.cityId;
                BusStopItem busStopItem = (BusStopItem) this.extra;
                try {
                    // The request sends the current city id and the stop's geocode text,
                    // URL-encoded as UTF-8 so spaces and non-ASCII names survive.
                    SegmentInputStream openStream = new ServerClient().openStream(String.valueOf(ServerClient.apiBaseUrl) + "/appGeocode?c=" + i4 + "&r=" + URLEncoder.encode(busStopItem.geocodeQuery, "UTF-8"));
                    try (DataInputStream dataInputStream = new DataInputStream(openStream)) {
                        // The response starts with a boolean found flag, followed by latitude and
                        // longitude as two ints. The query is cleared once the coordinates are
                        // set.
                        if (dataInputStream.readBoolean()) {
                            busStopItem.latitude = dataInputStream.readInt();
                            busStopItem.longitude = dataInputStream.readInt();
                            busStopItem.geocodeQuery = null;
                            return;
                        }
                        throw new DataException("No coordinates found");
                    }
                } catch (IOException e4) {
                    // Any I/O failure during the request or read is reported as the localized
                    // connection error, with the cause attached.
                    throw new DataException(AppUtils.getLocalizedString(new Object[0], R.string.internetConnectionError), e4);
                }
            case 1:
                PricesActivity pricesActivity = (PricesActivity) this.extra;
                Integer userId = AppUtils.getUserId(pricesActivity);
                ServerClient serverClient = new ServerClient();
                String deviceId = AppUtils.getDeviceId(pricesActivity);
                // City stays null when CityRelease has not been initialized, and the subscription
                // is then fetched without a city.
                City city = null;
                if (CityRelease.isInitialized()) {
                    CityRelease cityRelease = CityRelease.instance;
                    if (cityRelease == null) {
                        UtilFunctions.throwState("SystemRelease not initialized");
                        return;
                    }
                    city = cityRelease.city;
                }
                this.result = serverClient.fetchSubscription(userId.intValue(), deviceId, city);
                b_2.c = null;
                return;
            case 2:
                PricesActivity pricesActivity2 = (PricesActivity) this.owner;
                Integer userId2 = AppUtils.getUserId(pricesActivity2);
                ServerClient serverClient2 = new ServerClient();
                Purchase purchase = (Purchase) this.extra;
                String optString = purchase.getOrderId();
                // An empty order id is treated as absent, so the orderId parameter is left out of
                // the request.
                if (TextUtils.isEmpty(optString)) {
                    optString = null;
                }
                JSONObject jSONObject = new JSONObject(purchase.getOriginalJson());
                // The purchase token is read from the purchase JSON under token, falling back to
                // purchaseToken; only the first SKU is sent.
                String optString2 = jSONObject.optString("token", jSONObject.optString("purchaseToken"));
                String str2 = (String) purchase.getSkus().get(0);
                String deviceId2 = AppUtils.getDeviceId(pricesActivity2);
                Hashtable hashtable = new Hashtable();
                // Command 23 registers the purchase with the server; the reply is parsed into a
                // SubscriptionInfo for onSuccess.
                hashtable.put("cmd", "23");
                hashtable.put("userId", userId2.toString());
                if (optString != null) {
                    hashtable.put("orderId", optString);
                }
                hashtable.put("purchaseToken", optString2);
                hashtable.put("sku", str2);
                hashtable.put("devId", deviceId2);
                try {
                    this.result = ServerClient.parseSubscription(serverClient2.sendCommand(hashtable, true));
                    return;
                } catch (ServerException e10) {
                    String message = e10.getMessage();
                    // Messages of 200 characters or fewer become a DataException, with two known
                    // codes swapped for localized text. For example, err_token_was_used becomes
                    // the err_token_was_used string resource. Null or longer messages rethrow the
                    // original ServerException.
                    if (message == null || message.length() > 200) {
                        message = null;
                    } else {
                        String str3 = "err_google_play_payment_declined";
                        if (message.equals(str3)) {
                            message = pricesActivity2.getString(R.string.err_google_play_payment_declined);
                        } else {
                            String str4 = "err_token_was_used";
                            if (message.equals(str4)) {
                                message = pricesActivity2.getString(R.string.err_token_was_used);
                            }
                        }
                    }
                    if (message != null) {
                        throw new DataException(message);
                    }
                    throw e10;
                }
            case 3:
                Integer num = (Integer) this.extra;
                WidgetConfigurationActivity widgetConfigurationActivity = (WidgetConfigurationActivity) this.owner;
                // The widget's city data supplies both the data source and the store, and the
                // schedule version comes from a tag on the city button.
                DataSource dataSource = WidgetUpdateService.getCityData(num.intValue(), widgetConfigurationActivity).dataSource;
                TimetableStore timetableStore = WidgetUpdateService.getCityData(num.intValue(), widgetConfigurationActivity);
                int intValue = num.intValue();
                File settingsDir = TimetableStore.getSettingsDir(TimetableStore.getRootDir(widgetConfigurationActivity), intValue);
                String str5 = (String) widgetConfigurationActivity.findViewById(R.id.city).getTag(R.id.SCHEDULE_VER_STR);
                CacheStore cacheStore = new CacheStore(dataSource, timetableStore, settingsDir, str5);
                cacheStore.load();
                this.result = new ArrayList();
                ArrayList arrayList = (ArrayList) cacheStore.actionListeners;
                int size = arrayList.size();
                for (int i10 = 0; i10 < size; i10++) {
                    FavoriteItem favoriteItem = (FavoriteItem) arrayList.get(i10);
                    // Separators are dropped so the selection dialog lists only real favorites.
                    if (!(favoriteItem instanceof FavoriteSeparator)) {
                        ((ArrayList) this.result).add(favoriteItem);
                    }
                }
                return;
            case 4:
                CityRelease instance = CityRelease.getInstance(((FavoritesFragment) this.owner).getActivity());
                // Blocks until the city release is ready; the loader's own list is then handed to
                // the fragment without copying, since it is only cast.
                instance.waitUntilReady();
                this.result = (ArrayList) instance.loader.actionListeners;
                return;
            case 5:
                ServerClient serverClient3 = new ServerClient();
                String str6 = (String) this.result;
                String str7 = (String) this.extra;
                // login returns the auth token, which is then used to look up the user id. All
                // three values are saved here on the background thread before onSuccess runs.
                String login = serverClient3.login(str6, str7);
                Integer fetchUserId = serverClient3.fetchUserId(login);
                LogonActivity logonActivity = (LogonActivity) this.owner;
                CityRelease.getInstance(logonActivity).settings.putStringValue("CFG_LOGIN", str6);
                CityRelease.getInstance(logonActivity).settings.putStringValue("CFG_AUTH_TOKEN", login);
                CityRelease.getInstance(logonActivity).settings.putIntegerValue("CFG_USER_ID", fetchUserId);
                b_2.Q(logonActivity, false, null);
                return;
            case 6:
                ServerClient serverClient4 = new ServerClient();
                RegistrationActivity registrationActivity = (RegistrationActivity) this.owner;
                String loginText = ((EditText) registrationActivity.findViewById(R.id.login)).getText().toString();
                String passwordText = ((EditText) registrationActivity.findViewById(R.id.password)).getText().toString();
                String mailText = ((EditText) registrationActivity.findViewById(R.id.mail)).getText().toString();
                Hashtable hashtable2 = new Hashtable();
                // Command 28 creates the account from the form's login, password and email fields.
                hashtable2.put("cmd", "28");
                hashtable2.put("login", loginText);
                hashtable2.put("password", passwordText);
                hashtable2.put("email", mailText);
                try {
                    // The trimmed reply is the auth token, which is stored in result and then used
                    // to fetch the user id into extra.
                    str = serverClient4.sendCommand(hashtable2, true).trim();
                } catch (ServerException e11) {
                    // Short server messages become a DataException that onError shows as-is;
                    // longer ones are rethrown unchanged.
                    if (e11.getMessage().length() < 200) {
                        throw new DataException(e11.getMessage());
                    }
                    throw e11;
                }
                this.result = str;
                this.extra = new ServerClient().fetchUserId((String) this.result);
                return;
            default:
                this.result = new ArrayList();
                SelectLineActivity selectLineActivity = (SelectLineActivity) this.owner;
                CityRelease instance2 = CityRelease.getInstance(selectLineActivity);
                instance2.waitUntilReady();
                // Collects the name of every timetable, then waits again on a fresh CityRelease
                // instance before reading the schedule names.
                for (ClassDef classDef : (Collection<ClassDef>) instance2.release.timeTables.values()) {
                    ((ArrayList) this.result).add(classDef.name);
                }
                CityRelease instance3 = CityRelease.getInstance(selectLineActivity);
                instance3.waitUntilReady();
                List additionalLines = instance3.release.listScheduleNames();
                this.extra = additionalLines;
                // Schedule names are removed and appended so each appears once, and then
                // everything is sorted. For example, timetables [1, 2] and schedules [2, N1] give
                // [1, 2, N1] before sorting.
                if (additionalLines.size() > 0) {
                    ((ArrayList) this.result).removeAll((List) this.extra);
                    ((ArrayList) this.result).addAll((List) this.extra);
                    ((ArrayList) this.result).sort(AppUtils.sorter);
                    return;
                }
                return;
        }
    }
}
