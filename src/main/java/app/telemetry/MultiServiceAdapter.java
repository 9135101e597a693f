/*
 * One adapter class implements many unrelated callback interfaces, and each instance serves one
 * use, fixed by two fields set in the constructors: `kind` picks a branch in the constructor, get
 * and onApplyWindowInsets, and `target` holds the object that each method casts to before working
 * on it. Notification parameters are read from a Bundle target: getParam is the base lookup, and
 * the boolean, int, JSON-array and localized getters build on it. Analytics events become
 * breadcrumb JSON once registerBreadcrumbSink has stored a sink in target. Date formatting,
 * settings parsing, transit table reading, ad signal retries, WebView boundary proxies and inset
 * handling each work on their own target type. Calling a method whose expected type differs from
 * what target holds throws ClassCastException.
 */
package app.telemetry;

import app.tasks.BackgroundTask;

import adconfig.AdConfigs;

import async.ResultSupplier;
import async.TaskCompletionSource;

import glue.ActionHandler;
import app.glue.MediaListener;
import app.glue.MenuSelectionListener;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import insets.CoordinatorLayout;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.dt;
import com.google.android.gms.internal.ads.p61;
import com.google.android.gms.internal.ads.sg_2;
import com.google.android.gms.internal.ads.tl;
import com.google.android.gms.internal.ads.vk;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;

import insets.InsetsCompat;
import insets.SignalCallback;
import insets.ViewCompat;
import insets.WindowInsetsCompat;

import values.ValueSource;

import signin.ServiceClient;
import signin.ServiceConstants;
import signin.ServiceProxy;
import signin.ServiceRequester;
import signin.SignInCallback;

import core.AppController;
import crashreport.CrashReportClient;

import app.util.AppLog;
import app.util.AppUtils;
import app.util.StorageException;
import app.util.RouteException;
import app.util.UpdaterHolder;

import clients.RemoteClient;

import java.io.DataInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.WeakHashMap;

import taskutil.TaskUtils;

import graphics.TransformListener;

import state.StateHolder;
import state.StateKey;
import state.StateValue;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.solroren.mobilempk.R;

import providers.Provider;

import app.cache.NodeChain;
import app.callbacks.MultiHolder;
import model.ClassDef;
import model.DataSource;
import app.loader.ExtendedTableReader;
import app.loader.FinalTableReader;
import app.loader.LegacyTableReader;
import app.loader.StreamTableReader;
import app.settings.MultiWrapper;
import parcel.SafeParcelReader;
import settings.AppSettings;
import settings.SettingsTransform;

import events.Callback;

import config.ExecutorConfig;

public final class MultiServiceAdapter implements AnalyticsEventListener, breadcrumbs.ElapsedClock, remote.Acceptor, ValueSource, MenuSelectionListener, results.ResultListener, ResultSupplier, p61, MediaListener, SignalCallback, TransformListener, handlers.Callback, inject.ProviderHolder, Callback {
    /**
     * Fixed at construction and read only by the switch statements. For example, 17 makes
     * onApplyWindowInsets treat target as a CoordinatorLayout, and 21 makes get build a
     * TransportFactory.
     */
    public final int kind;
    /**
     * Untyped and public; every method casts it to the type it needs. registerBreadcrumbSink
     * replaces it after construction.
     */
    public Object target;

    public MultiServiceAdapter(int kind) {
        this.kind = kind;
        // Kind 23 stores an async handler bound to the main looper. Every other kind stores an
        // executor config chosen by API level: ExecutorConfig from API 28 up, the fallback below
        // that.
        switch (kind) {
            case 23:
                target = SafeParcelReader.createAsyncHandler(Looper.getMainLooper());
                return;
            default:
                target = Build.VERSION.SDK_INT >= 28 ? new ExecutorConfig() : new legacy.FallbackConfig(25);
                return;
        }
    }

    /**
     * Removes the six-character prefix "gcm.n." when present, so "gcm.n.title" becomes "title".
     * Other keys, including the "gcm.notification." form, come back unchanged. Here it only
     * shortens keys inside warning messages.
     */
    public static String stripGcmPrefix(String key) {
        if (key.startsWith("gcm.n.")) {
            key = key.substring(6);
        }
        return key;
    }

    /**
     * Initialises the ad config with the context first. When both flags read true, the load runs
     * as a background task on the shared executor; otherwise a loader is built for the request's
     * ad unit and handed the callback directly.
     */
    public static void loadAd(Context context, adrequest.RequestInfo adInfo, adresult.ResultHandler adCallback) {
        vk.a(context);

        if (((Boolean) tl.j.q()).booleanValue() && ((Boolean) AdConfigs.instance.flags.get(vk.pc)).booleanValue())
                adutil.TaskRunner.executor.execute(new BackgroundTask(context, adInfo, adCallback, 10));
        else
            new dt(0, context, adInfo.adUnit).h(adCallback);
    }

    /**
     * True when either the short key or its "gcm.notification." form holds exactly "1"; a missing
     * key, "true" or any other value gives false. Unlike getParam, this reads the Bundle passed
     * in, not target.
     */
    public static boolean hasNotificationFlag(Bundle data) {
        return "1".equals(data.getString("gcm.n.e"))
                || "1".equals(data.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * Builds {"name": eventName, "parameters": {...}} with one entry per Bundle key; event "buy"
     * with value=5 gives name "buy" and parameters {"value":5}. Values go through JSONObject.put,
     * which throws JSONException for NaN or infinite numbers.
     */
    public static String toEventJson(String eventName, Bundle bundle) throws JSONException {
        JSONObject eventJson;
        JSONObject paramsJson;

        eventJson = new JSONObject();
        paramsJson = new JSONObject();
        for (String key : bundle.keySet()) {
            Object param = bundle.get(key);
            paramsJson.put(key, param);
        }
        eventJson.put("name", eventName);
        eventJson.put("parameters", paramsJson);
        return eventJson.toString();
    }

    /**
     * Skips silently when the ad view has no delegate or the type is null. A RemoteException from
     * the remote call is logged and swallowed, so callers never see it.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
        NativeAdView nativeAdView = (NativeAdView) this.target;
        bn delegate = nativeAdView.z;
        if (delegate != null && scaleType != null) {
            try {
                delegate.r2(new wrapper.CameraUpdateStub(scaleType));
            } catch (RemoteException e) {
                adutil.Logger.error("Unable to call setMediaViewImageScaleType on delegate", e);
            }
        }
    }

    @Override
    public long resolveValue() {
        // Tries three sources in turn: the holder's own value source, then the StateValue that
        // NodeChain finds for StateKey, then the TimeValue for ValueKey.
        StateHolder stateHolder = (StateHolder) this.target;
        long value = stateHolder.valueSource.resolveValue();
        // 16 marks an unset value; fall back to the next source
        if (value != 16) {
            return value;
        }
        StateValue stateValue = (StateValue) NodeChain.currentValueOf(stateHolder, StateKey.instance);
        if (stateValue != null && stateValue.value != 16) {
            return stateValue.value;
        }
        // The result is dereferenced without a check, so whenever the first two sources are unset
        // this lookup must find a TimeValue.
        graphics.TimeValue timeValue = (graphics.TimeValue) NodeChain.currentValueOf(stateHolder, state.ValueKey.instance);
        return timeValue.value;
    }

    @Override
    public void accept(Object service, Object response) {
        // Sends the sign-in intent request held in target. The response goes to a SignInCallback
        // that completes the given TaskCompletionSource.
        RemoteClient gmsClient = (ServiceClient) service;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) response;
        SignInCallback responseCallback = new SignInCallback(1, taskCompletionSource);
        sg_2 serviceProxy = (ServiceProxy) gmsClient.getService();
        GetSignInIntentRequest request = (GetSignInIntentRequest) this.target;
        // Parcel contents are positional: the callback binder is written first, then the request,
        // and the parcel is sent as call 3.
        Parcel parcel = serviceProxy.i0();
        int code = ServiceConstants.code;
        parcel.writeStrongBinder(responseCallback);
        ServiceConstants.writeParcelable(parcel, request);
        serviceProxy.o0(parcel, 3);
    }

    @Override
    public int getStartPadding() {
        return com.google.android.material.floatingactionbutton.FabSizes.collapsedPadding((ExtendedFloatingActionButton) this.target);
    }

    @Override
    public void registerBreadcrumbSink(crash.BreadcrumbSink sink) {
        this.target = sink;
        // Level 3 is Log.DEBUG, so this message appears only when debug logging is enabled for the
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webview) {
        return (WebViewProviderBoundaryInterface) bridge.HitTestHelper.createProxy(
                WebViewProviderBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webview));
    }

    @Override
    public String[] getSupportedFeatures() {
        // Returned directly without a proxy, because a string array needs no boundary wrapping.
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public int getEndPadding() {
        return com.google.android.material.floatingactionbutton.FabSizes.collapsedPadding((ExtendedFloatingActionButton) this.target);
    }

    @Override
    public void onResult(Object result) {
        // The result is only cast, never read. Under the guard's lock the guard is marked inactive
        // and the pending handler is taken; dispatch runs after the lock is released, and only if
        // a handler was set.
        UpdaterHolder updaterHolder = (UpdaterHolder) result;
        billing.ListenerHolder listenerHolder = (billing.ListenerHolder) this.target;
        async.Guard guard = listenerHolder.guard;
        ActionHandler handler;
        synchronized (guard) {
            guard.active = false;
            handler = (ActionHandler) ((com.android.billingclient.api.a_2) guard.billingState).b;
        }
        if (handler != null) {
            ((billing.Notifier) guard.notifier).dispatch(handler, 2441);
        }
    }

    @Override
    public Object get() {
        // Kind 21 builds a transport factory from the supplied context with a fixed destination
        // name and version. Any other kind passes the holder's component to Provider.create.
        switch (this.kind) {
            case 21:
                Context context = (Context) ((app.context.ContextSupplier) this.target).get();
                Integer valueOf = Integer.valueOf(transport.TransportFactory.VERSION);
                return new transport.TransportFactory(context, "com.google.android.datatransport.events", valueOf.intValue());
            default:
                be.Component component = (be.Component) ((holders.ContextHolder) this.target).value;
                Provider provider = Provider.instance;
                return Provider.create(component);
        }
    }

    @Override
    public DropDataContentProviderBoundaryInterface getDropDataProvider() {
        return (DropDataContentProviderBoundaryInterface) bridge.HitTestHelper.createProxy(
                DropDataContentProviderBoundaryInterface.class,
                ((bridge.FactoryBoundary) this.target).getDropDataProvider());
    }

    @Override
    public int getHeight() {
        return com.google.android.material.floatingactionbutton.FabSizes.collapsedSize((ExtendedFloatingActionButton) this.target);
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.target;
        return new ViewGroup.LayoutParams(com.google.android.material.floatingactionbutton.FabSizes.collapsedSize(extendedFloatingActionButton), com.google.android.material.floatingactionbutton.FabSizes.collapsedSize(extendedFloatingActionButton));
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) bridge.HitTestHelper.createProxy(
                ProfileStoreBoundaryInterface.class,
                ((bridge.FactoryBoundary) this.target).getProfileStore());
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) bridge.HitTestHelper.createProxy(
                StaticsBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    @Override
    public int getWidth() {
        return com.google.android.material.floatingactionbutton.FabSizes.collapsedSize((ExtendedFloatingActionButton) this.target);
    }

    @Override
    public void onResultReceived(int resultCode, Object result) {
        String result2;
        switch (resultCode) {
            case 1:
                result2 = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                result2 = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                result2 = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                result2 = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                result2 = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                result2 = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                result2 = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                result2 = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                result2 = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                result2 = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                result2 = "";
                break;
        }
        // Codes 6, 7 and 8 log at error level with result cast to the Throwable, so result is only
        // cast for these three. Every other code logs at debug, and the receiver's result code is
        // set afterwards in all cases.
        if (!(resultCode == 6 || resultCode == 7 || resultCode == 8)) {
            Log.d("ProfileInstaller", result2);
        } else {
            Log.e("ProfileInstaller", result2, (Throwable) result);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(resultCode);
    }

    @Override
    public async.Task then(Object appSettings) {
        AppSettings settingsData = (AppSettings) appSettings;
        MultiHolder mUnassignedKeyHolder = (MultiHolder) this.target;
        if (settingsData == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return TaskUtils.completed(null);
        }
        CrashReportClient crashReportClient = (CrashReportClient) mUnassignedKeyHolder.second;
        CrashReportClient.prepare(crashReportClient);
        crashReportClient.reportUploader.upload(null, crashReportClient.executors.common);
        crashReportClient.reportsDone.complete(null);
        return TaskUtils.completed(null);
    }

    /**
     * Synchronized because SimpleDateFormat is not thread-safe. This adapter is the lock, and
     * parseDate shares it.
     */
    public synchronized String formatDate(Date date) {
        return ((SimpleDateFormat) this.target).format(date);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.kind) {
            case 17:
                InsetsCompat instance1 = windowInsetsCompat.impl;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                WindowInsetsCompat insetsCompat = windowInsetsCompat;
                // Nothing is done when the insets equal the stored ones, so repeated dispatch of
                // the same insets causes no relayout.
                if (!Objects.equals(coordinatorLayout.L, insetsCompat)) {
                    coordinatorLayout.L = insetsCompat;
                    boolean hasInsets = true;
                    if (insetsCompat.getTopInset() > 0) {
                        hasInsets = true;
                    } else {
                        hasInsets = false;
                    }
                    coordinatorLayout.M = hasInsets;
                    // Drawing stays enabled whenever there is a positive top inset or a
                    // background; only with neither is it turned off.
                    coordinatorLayout.setWillNotDraw(!hasInsets && coordinatorLayout.getBackground() == null);
                    // Children are offered the insets only while they are unconsumed.
                    if (!instance1.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i = 0; i < childCount; i += 1) {
                            View childAt = coordinatorLayout.getChildAt(i);
                            WeakHashMap viewMap = ViewCompat.viewMap;
                            androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior behavior = ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).getBehavior();
                            // Each fitting child's behavior gets the insets, until one consumes them.
                            if (childAt.getFitsSystemWindows() && behavior != null
                                    && behavior.onApplyWindowInsets(coordinatorLayout, childAt, androidx.core.view.WindowInsetsCompat.toWindowInsetsCompat(insetsCompat.insets)).isConsumed()) {
                                break;
                            }
                        }
                    }
                    // Layout is requested for any change, even when no child took the insets.
                    coordinatorLayout.requestLayout();
                }
                // The caller gets the original insets back, whatever the children did with them.
                return windowInsetsCompat;
            default:
                FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) this.target;
                // Insets are read only when at least one of the four flags is set. The four sides
                // for mask 655 are stored before a() runs.
                if (floatingToolbarLayout.y || floatingToolbarLayout.A || floatingToolbarLayout.z || floatingToolbarLayout.B) {
                    androidx.core.graphics.Insets valuesInsets = windowInsetsCompat.getInsets(655);
                    floatingToolbarLayout.D = valuesInsets.bottom;
                    floatingToolbarLayout.E = valuesInsets.top;
                    floatingToolbarLayout.G = valuesInsets.right;
                    floatingToolbarLayout.F = valuesInsets.left;
                    floatingToolbarLayout.a();
                }
                return windowInsetsCompat;

        }
    }

    /**
     * True for "1" or "true" in any letter case. Null, "0", "yes" and a missing key give false,
     * since parseBoolean(null) is false.
     */
    public boolean getBooleanParam(String key) {
        String param = getParam(key);
        if ("1".equals(param) || Boolean.parseBoolean(param)) {
            return true;
        }
        return false;
    }

    /**
     * Format codes 1 to 5 each get their own reader, built with 22 and the DataSource in target.
     * Any other code, such as 0 or 6, throws StorageException with the code in its message.
     */
    public MultiWrapper createFileReader(int fileFormatCode) throws StorageException {
        DataSource dataSource = (DataSource) this.target;

        switch (fileFormatCode) {
            case 1:
                return new MultiWrapper(22, dataSource);
            case 2:
                return new ExtendedTableReader(22, dataSource);
            case 3:
                return new LegacyTableReader(22, dataSource);
            case 4:
                return new FinalTableReader(22, dataSource);
            case 5:
                return new StreamTableReader(22, dataSource);
            default:
                throw new StorageException(strings.StringFormat.concat(fileFormatCode, "Unsupported file format: "));
        }
    }

    /**
     * Returns null for a missing or empty value. Text that does not parse, such as "12a" or "3.5",
     * also gives null and logs a warning; "-7" parses to -7.
     */
    public Integer getIntParam(String str) {
        Integer num = null;
        String param = getParam(str);
        if (!TextUtils.isEmpty(param)) {
            try {
                num = Integer.valueOf(Integer.parseInt(param));
            } catch (NumberFormatException e) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(str) + "(" + param + ") into an int");
            }
        }
        return num;
    }

    @Override
    public void onEvent(String eventName, Bundle bundle) {
        crash.BreadcrumbSink breadcrumbSink = (crash.BreadcrumbSink) this.target;
        if (breadcrumbSink != null) {
            try {
                String eventJson = toEventJson(eventName, bundle);
                AppController appController = breadcrumbSink.controller;
                core.ElapsedTimeEvent record = new core.ElapsedTimeEvent(appController, System.currentTimeMillis() - appController.startTime, "$A$:" + eventJson, 0);
                appController.worker.queue.submit(record);
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Returns null when the value is missing, empty or not a valid JSON array, such as "[1,".
     * getLocalizedParam treats null as having no format arguments.
     */
    public JSONArray getJsonArrayParam(String str) {
        JSONArray jSONArray = null;
        String param = getParam(str);
        if (!TextUtils.isEmpty(param)) {
            try {
                jSONArray = new JSONArray(param);
            } catch (JSONException e) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(str) + ": " + param + ", falling back to default");
            }
        }
        return jSONArray;
    }

    /**
     * Here str is the package searched for the resource and str2 is the parameter key. A non-empty
     * literal value under the key wins. Otherwise the string resource named by key + "_loc_key" is
     * formatted with arguments from key + "_loc_args". The result is null when neither exists or
     * the resource name is unknown, because getIdentifier returns 0 for an unknown name.
     */
    public String getLocalizedParam(Resources resources, String str, String str2) {
        String param = getParam(str2);
        if (!TextUtils.isEmpty(param)) {
            return param;
        }
        param = getParam(str2 + "_loc_key");
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        int identifier = resources.getIdentifier(param, "string", str);
        if (identifier == 0) {
            Log.w("NotificationParams", stripGcmPrefix(str2 + "_loc_key") + " resource not found: " + str2 + " Default value will be used.");
            return null;
        }
        JSONArray jsonArrayParam = getJsonArrayParam(str2 + "_loc_args");
        String[] strArr = null;
        // Each element becomes a string through optString, so ["bus",3] gives {"bus","3"}.
        if (jsonArrayParam != null) {
            int length = jsonArrayParam.length();
            strArr = new String[length];
            for (int i = 0; i < length; i++) {
                strArr[i] = jsonArrayParam.optString(i);
            }
        }
        // Without an args array, the resource string is returned unformatted.
        if (strArr == null) {
            return resources.getString(identifier);
        }

        // If the format needs more arguments than were supplied, the method returns null instead
        // of throwing.
        try {
            return resources.getString(identifier, (Object[]) strArr);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams", "Missing format argument for " + stripGcmPrefix(str2) + ": " + Arrays.toString(strArr) + " Default value will be used.", e);
            return null;
        }
    }


    /**
     * The exact key is tried first. Only when it is absent and starts with "gcm.n." is the
     * "gcm.notification." form tried, so "gcm.n.body" falls back to "gcm.notification.body". If
     * neither exists, getString returns null.
     */
    public String getParam(String str) {
        Bundle bundle = (Bundle) this.target;
        if (!bundle.containsKey(str) && str.startsWith("gcm.n.") && str.startsWith("gcm.n.")) {
            String replace = str.replace("gcm.n.", "gcm.notification.");
            if (bundle.containsKey(replace)) {
                str = replace;
            }
        }
        return bundle.getString(str);
    }

    @Override
    public void t_4(Object obj) {
        signals.ResultCallback resultCallback = (signals.ResultCallback) obj;
        adutil.Logger.info("Initialized webview successfully for SDKCore.");
        if (((Boolean) AdConfigs.instance.flags.get(vk.Ra)).booleanValue()) {


            String source = "se";

            signals.SignalGenerator signalGenerator = (signals.SignalGenerator) this.target;
            SafeParcelReader.logEventIfEnabled(signalGenerator.eventLogger, "sgs", new Pair[]{new Pair(source, "query_g"), new Pair("ad_format", "BANNER"), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(signalGenerator.retryCount.get()))});
            signalGenerator.initialized.set(true);
        }
    }

    /**
     * Copies target, then removes every key except "from" and those starting with "google.c.a.".
     * The loop walks the original's keys, so removals from the copy don't disturb the iteration.
     */
    public Bundle filterBundle() {
        Bundle bundle = (Bundle) this.target;
        Bundle bundle2 = new Bundle(bundle);
        for (String str : bundle.keySet()) {
            if (!(str.startsWith("google.c.a.") || str.equals("from"))) {
                bundle2.remove(str);
            }
        }
        return bundle2;
    }

    @Override
    public void v(Throwable e) {
        diagnostics.Diagnostics.instance.reporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", e);
        final signals.SignalGenerator signalGenerator = (signals.SignalGenerator) this.target;
        SafeParcelReader.logEventIfEnabled(signalGenerator.eventLogger, "sgf", new Pair[]{new Pair("sgf_reason", e.getMessage()), new Pair("se", "query_g"), new Pair("ad_format", "BANNER"), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(signalGenerator.retryCount.get()))});
        adutil.Logger.error("Failed to initialize webview for loading SDKCore. ", e);
        if (((Boolean) AdConfigs.instance.flags.get(vk.Ra)).booleanValue() && !signalGenerator.initialized.get() && signalGenerator.retryCount.getAndIncrement() < ((Integer) AdConfigs.instance.flags.get(vk.Sa)).intValue()) {
            signalGenerator.initializeWebView();
        }
    }

    /**
     * When target came from the String constructor, lenient mode is off, so an out-of-range day
     * such as 30 for February throws ParseException instead of rolling over.
     */
    public synchronized Date parseDate(String str) throws ParseException {
        return ((SimpleDateFormat) this.target).parse(str);
    }

    /**
     * Version 3 uses ExecutorConfig as the transform; any other version logs an error and falls
     * back to the default transform. Both parse with target as the ExecutorConfig. A missing
     * settings_version makes getInt throw JSONException.
     */
    public AppSettings parseSettings(JSONObject jSONObject) throws JSONException {
        SettingsTransform transform;
        int i = jSONObject.getInt("settings_version");
        switch (i) {
            case 3:
                transform = new ExecutorConfig();
                break;
            default:
                Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + i + ". Using default settings values.", null);
                transform = new options.TapTargetOptions(25);
                break;
        }

        return transform.parse((ExecutorConfig) this.target, jSONObject);
    }

    /**
     * Reads a one-byte format code (0 to 255) and hands the stream to the matching reader, with
     * direction narrowed to short. A RuntimeException or IOException is logged with the line's
     * name and direction, then rethrown as IOException carrying the localized read-error message
     * and the cause.
     */
    public void readLineSchedule(DataInputStream stream, ClassDef entry, int direction) throws RouteException, IOException {
        int formatCode = stream.readUnsignedByte();
        try {
            MultiWrapper fileReader = createFileReader(formatCode);
            fileReader.readLineTable(stream, entry, (short) direction);
        } catch (RuntimeException | IOException e) {
            AppLog.getInstance().reportError(String.format("B\u0142\u0105d odczytu rozk\u0142adu linii %s, kierunek %d", new Object[]{entry.name, Integer.valueOf(direction)}));
            AppLog.getInstance().logThrowable(e);
            throw new IOException(AppUtils.getLocalizedString(new Object[0], R.string.readError), e);
        }
    }

    /**
     * Sets kind only. Target stays null until something assigns it, as registerBreadcrumbSink
     * does.
     */
    public MultiServiceAdapter(int kind, boolean flag) {
        this.kind = kind;
    }

    public MultiServiceAdapter(sources.ConfigSource configSource, ActionHandler listener) {
        this.kind = 5;
        this.target = configSource;
    }

    /**
     * Kind 3 holds the request that accept sends.
     */
    public MultiServiceAdapter(ServiceRequester googleSignInClient, GetSignInIntentRequest request) {
        this.kind = 3;
        this.target = request;
    }

    /**
     * Kind 25. checkNotNull rejects a null camera update before it is stored.
     */
    public MultiServiceAdapter(wrapper.CameraUpdate cameraUpdate) {
        this.kind = 25;
        checks.Checks.checkNotNull(cameraUpdate);
        this.target = cameraUpdate;
    }

    /**
     * Kind 9: target becomes a strict SimpleDateFormat for the pattern, used by formatDate and
     * parseDate. An invalid pattern throws IllegalArgumentException.
     */
    public MultiServiceAdapter(String str) {
        this.kind = 9;
        this.target = new SimpleDateFormat(str);
        ((SimpleDateFormat) this.target).setLenient(false);
    }

    public MultiServiceAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 7 stores a copy of the Bundle, so later additions or removals in the caller's Bundle
     * don't reach the notification getters.
     */
    public MultiServiceAdapter(Bundle bundle) {
        this.kind = 7;
        this.target = new Bundle(bundle);
    }
}
