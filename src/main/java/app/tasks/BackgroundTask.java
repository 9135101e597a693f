/*
 * Packs many small, unrelated jobs into one Runnable. A constructor records an integer kind and up
 * to three untyped operands, and run() switches on the kind, casting each operand to the type that
 * branch expects. Branches cover analytics events, properties and default parameters, ad, consent,
 * billing and cloud-message callbacks, and a URL download whose response reaches the analytics
 * scheduler through notifyResponse. Kind 12 is a long-running loop that polls realtime positions
 * for a TimeTableNotifier and groups them with groupByKey. Because the operands are plain Objects,
 * callers must pass values matching the chosen kind, or run() fails with a ClassCastException.
 */
package app.tasks;

import adcallbacks.QueryInfoCallback;

import adrequest.RequestOptions;
import adrequest.RequestOptionsBuilder;

import adsdata.AdRequestParcel;

import adsquery.QueryLoader;

import adsruntime.RuntimeServices;

import adsweb.CachedSignal;
import adsweb.SignalCollector;
import adsweb.WebViewSignals;

import analytics.AnalyticsDatabase;
import analytics.AnalyticsEngine;
import analytics.AnalyticsHost;
import analytics.AnalyticsLog;
import analytics.AnalyticsPrefs;
import analytics.AnalyticsService;
import analytics.AnalyticsUtils;
import analytics.ConfigStore;
import analytics.ConsentType;
import analytics.ErrorReporter;
import analytics.EventConverter;
import analytics.EventNames;
import analytics.IdentityState;
import analytics.MeasurementService;
import analytics.ResponseCallback;
import analytics.ResponseRunnable;
import analytics.Scheduler;
import analytics.ServiceConnector;
import analytics.UploadClient;
import analytics.UploadJobService;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.compose.runtime.f1_2;
import androidx.core.widget.NestedScrollView;

import async.PendingResult;

import asyncutil.Results;

import billing.BillingResultListener;

import checks.Checks;

import com.android.billingclient.api.a0_2;
import com.android.billingclient.api.s_2;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.internal.ads.dt;
import com.google.android.gms.internal.ads.fl;
import com.google.android.gms.internal.ads.hy;
import com.google.android.gms.internal.ads.jc0;
import com.google.android.gms.internal.consent_sdk.e0_2;
import com.google.android.gms.internal.measurement.c2_2;
import com.google.android.gms.internal.measurement.e2;
import com.google.android.gms.internal.measurement.f2_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzlc;
import com.google.android.gms.measurement.internal.zzq;

import component.BaseComponent;

import consentlisteners.ConsentListener;

import crashreports.CrashReport;

import ees.EventState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import jobs.JobHandler;

import app.map.MapTileSource;

import p7.DirectExecutor;
import messaging.LatchListener;
import messaging.MessageRequest;
import messaging.MessengerClient;

import app.loader.TimeTableNotifier;

import org.json.JSONException;
import org.json.JSONObject;

import pl.solroren.mobilempk.ui.SearchBusStopFragment;

import app.model.SearchPointPosition;

import reports.ReportQueue;

import services.ResultSource;

import screen.LifecycleTarget;
import app.glue.ScreenCallback;

import shortcut.SearchState;

import tasks.DispatchRunnable;

import app.server.ServerClient;
import app.server.ServerException;

import text.Strings;

import schedule.Marker;

import app.util.AppLog;
import app.util.AppUtils;

import webview.WebViewHelper;

public final class BackgroundTask implements Runnable
{
	/**
	 * Selects the branch of run(). Values 0 to 24 have their own cases; any other value falls to
	 * the default branch, which treats the operands as a NestedScrollView, a LinearLayout and an
	 * optional LinearLayout.
	 */
	public final int kind;
	/**
	 * Operands for run(), with type and meaning set by kind. They are public and not final, and
	 * kind 12 and the default branch pass this instance on to a ScreenCallback.
	 */
	public Object   first;
	public Object   second;
	public Object   third;

	/**
	 * Sets up the kind 12 polling loop. third is the notifier served, first is a ServerClient
	 * built with the value 5000, and second is an f1_2 that fetchPositions fills and whose field a
	 * run() multiplies by 1000 to get the wait between polls.
	 */
	public        BackgroundTask(final TimeTableNotifier backgroundTask)
	{
		this.kind = 12;

		this.third = backgroundTask;
		this.first = new ServerClient(Integer.valueOf(5000));
		this.second = new f1_2();
	}

	/**
	 * Buckets the markers by lineName, keeping within each list the order of valueAt, which for a
	 * SparseArray is ascending key order. A null lineName becomes the null key of the HashMap.
	 * Example: markers at keys 3, 7 and 9 on lines "A", "B" and "A" give {"A": [m3, m9], "B":
	 * [m7]}. An empty array gives an empty map.
	 */
	public static HashMap groupByKey(final SparseArray<Marker> entries)
	{
		final HashMap<String, List<Marker>> timetableInfoMap = new HashMap<>(30);

		for (int i = 0, j = entries.size(); i < j; i++){

			final Marker entry = entries.valueAt(i);

			List<Marker> array = timetableInfoMap.get(entry.lineName);

			// The first marker of a line creates its list; later markers of that line append to
			// it.
			if(array == null)
			{
				array = new ArrayList<>(30);
				timetableInfoMap.put(entry.lineName, array);
			}

			array.add(entry);
		}

		return timetableInfoMap;
	}

	/**
	 * Fetches the app instance id while holding the monitor of the AtomicReference in first,
	 * stores the outcome in that reference, and calls notify in finally so a thread waiting on it
	 * wakes on every path, including a RemoteException. The reference is set to null when
	 * analytics storage consent is denied, is left as it was when no service is bound, and
	 * otherwise holds what the service returned.
	 */
	private final void fetchAppInstanceIdBlocking()
	{
		final ServiceConnector connector = (ServiceConnector) this.third;
		// Object.notify is only legal while this monitor is held, so the whole fetch runs inside
		// the block.
		synchronized ((AtomicReference) this.first) {
			final AnalyticsHost host = (AnalyticsHost) connector.host;
			try {
				final AnalyticsPrefs prefs = host.prefs;
				AnalyticsHost.requireInitialized(prefs);
				// Without consent, the id cached in memory and in prefs is cleared along with the
				// result, so later readers do not see an old id.
				if (!prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
					final AnalyticsLog log = host.log;
					AnalyticsHost.requireStarted(log);
					log.info.log("Analytics storage consent denied; will not get app instance id");
					final IdentityState identity = host.identity;
					AnalyticsHost.requireState(identity);
					identity.instanceId.set(null);
					final AnalyticsPrefs prefs2 = host.prefs;
					AnalyticsHost.requireInitialized(prefs2);
					prefs2.appInstanceId.store((String) null);
					((AtomicReference) this.first).set(null);
				}
				else
				{
					final MeasurementService service = connector.service;
					// With no bound service, only an error is logged and notifyIdFetched is not
					// called.
					if (service == null) {
						final AnalyticsLog log = host.log;
						AnalyticsHost.requireStarted(log);
						log.error.log("Failed to get app instance id");
					}
					else
					{
						final zzq app = (zzq) this.second;
						((AtomicReference) this.first).set(service.getAppInstanceId(app));
						final String str = (String) ((AtomicReference) this.first).get();
						// A null id from the service still reaches the waiter but is not written
						// to identity or prefs.
						if (str != null) {
							final IdentityState identity = host.identity;
							AnalyticsHost.requireState(identity);
							identity.instanceId.set(str);
							final AnalyticsPrefs prefs2 = host.prefs;
							AnalyticsHost.requireInitialized(prefs2);
							prefs2.appInstanceId.store(str);
						}
						// notifyIdFetched runs after any persistence, whether or not the id was
						// null.
						connector.notifyIdFetched();
					}
				}
			} catch (final RemoteException e) {
				final AnalyticsLog log = host.log;
				AnalyticsHost.requireStarted(log);
				log.error.logValue(e, "Failed to get app instance id");
			} finally {
				((AtomicReference) this.first).notify();
			}
		}
	}

	/**
	 * Non-blocking variant of the same fetch: the operands are the app descriptor, a receiver and
	 * the connector, and the result goes back through utils.returnString in finally. The receiver
	 * therefore gets one call on every path, with null when consent is denied, no service is bound
	 * or the remote call fails.
	 */
	private final void fetchAppInstanceId()
	{
		final zzq app = (zzq) first;
		final j0_2 receiver = (j0_2) second;
		final ServiceConnector connector = (ServiceConnector) third;

		final AnalyticsHost host = (AnalyticsHost) connector.host;
		String str = null;
		try {
			final AnalyticsPrefs prefs = host.prefs;
			AnalyticsHost.requireInitialized(prefs);
			if (!prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
				final AnalyticsLog log = host.log;
				AnalyticsHost.requireStarted(log);
				log.info.log("Analytics storage consent denied; will not get app instance id");
				final IdentityState identity = host.identity;
				AnalyticsHost.requireState(identity);
				identity.instanceId.set((String) null);
				final AnalyticsPrefs prefs2 = host.prefs;
				AnalyticsHost.requireInitialized(prefs2);
				prefs2.appInstanceId.store((String) null);
				// Returning here still runs the finally block, which delivers the null str.
				return;
			}

			final MeasurementService service = connector.service;
			if (service == null) {
				final AnalyticsLog log = host.log;
				AnalyticsHost.requireStarted(log);
				log.error.log("Failed to get app instance id");
				return;
			}
			str = service.getAppInstanceId(app);
			if (str != null) {
				final IdentityState identity = host.identity;
				AnalyticsHost.requireState(identity);
				identity.instanceId.set(str);
				final AnalyticsPrefs prefs2 = host.prefs;
				AnalyticsHost.requireInitialized(prefs2);
				prefs2.appInstanceId.store(str);
			}
			connector.notifyIdFetched();
		} catch (RemoteException e1) {
			final AnalyticsLog log = host.log;
			AnalyticsHost.requireStarted(log);
			log.error.logValue(e1, "Failed to get app instance id");
		} finally {
			final AnalyticsUtils utils = host.utils;
			AnalyticsHost.requireInitialized(utils);
			utils.returnString(str, receiver);
		}
	}

	/**
	 * Receives the outcome of the kind 18 download: status code, the IOException if any, the body
	 * bytes and the headers. Nothing is handled here; the values are wrapped with this task in a
	 * ResponseRunnable and posted to the analytics scheduler.
	 */
	public void notifyResponse(final int i, final IOException ie, final byte[] bytes, final Map<String, List<String>> headerFields) {
		final UploadClient client = (UploadClient) this.second;
		Scheduler scheduler = ((AnalyticsHost) client.host).scheduler;
		AnalyticsHost.requireStarted(scheduler);

		scheduler.post(new ResponseRunnable(this, i, ie, bytes, headerFields));
	}

	@Override
	public final void run() {

		switch (kind) {
			// Runs the callable in first and swallows any exception, so the result stays null. It
			// then posts the result for the TaskCallback in second on the Handler in third, so the
			// callback runs on that handler's thread rather than inside this method.
			case 0: {
				Object result = null;
				try {
					result = ((TaskCallable) this.first).call();
				} catch (final Exception ex) {
					/* ignore */
				}

				final TaskCallback callback = (TaskCallback) second;
				((Handler) third).post(new DispatchRunnable(1, callback, result));
				return;
			}

			// Forwards the string in second and the map in third to the source's listener, and
			// does nothing when no listener is set.
			case 1: {
				final MapTileSource source = (MapTileSource) this.first;
				final hy hyVar = (hy) source.listener;
				if (hyVar != null) {
					hyVar.a((String) this.second, (HashMap) this.third);
				}
				return;
			}

			case 2:
				a0_2.F((a0_2) this.first, (BillingResultListener) this.second, (com.android.billingclient.api.l_2) this.third);
				return;

			// Dispatches a named action with JSON arguments to a chain of handlers until one
			// reports it handled. The action name is lowercased first. An empty argument string
			// becomes an empty JSON object, while unparsable arguments are logged and no handler
			// runs.
			case 3: {

				final String action = ((String) this.first);
				final String payloadStr = ((String) this.second);

				if (TextUtils.isEmpty(action))
				{
					Log.d("UserMessagingPlatform", "Error on action: empty action name");
				} else {

					final String actionLower = action.toLowerCase();

					final JSONObject payload;
					if (TextUtils.isEmpty(payloadStr)){
						payload = new JSONObject();
					} else {
						try {
							payload = new JSONObject(payloadStr);
						} catch (final JSONException ex) {
							Log.d("UserMessagingPlatform", "Action[" + actionLower + "]: failed to parse args: " + payloadStr);
							return;
						}
					}

					final e0_2[] actionHandlers = (e0_2[]) this.third;
					Log.d("UserMessagingPlatform", "Action[" + actionLower + "]: " + payload.toString());
					// Handlers are tried in array order. Each runs on its own executor, but this
					// thread blocks on get() before starting the next. A true result ends the
					// chain; false, an ExecutionException or an interruption moves on to the next
					// handler.
					for (int i = 0; i < actionHandlers.length; i++) {
						final e0_2 handler = actionHandlers[i];
						final FutureTask futureTask = new FutureTask(new s_2(handler, actionLower, payload, 2));
						handler.a().execute(futureTask);
						try {
							if ((Boolean) futureTask.get()) {
								return;
							}
						} catch (final ExecutionException ex) {
							Log.d("UserMessagingPlatform", Strings.concat("Failed to run Action[", actionLower, "]: "), ex.getCause());
						} catch (final InterruptedException e3) {
							Log.d("UserMessagingPlatform", "Thread interrupted for Action[" + actionLower + "]: ", e3);
						}
					}
				}
				return;
			}

			// The ConsentListener callback is queued on the Handler rather than called, so it runs
			// on that handler's thread. The conditional a() call below runs directly on this
			// thread.
			case 4: {
				final com.google.android.gms.internal.consent_sdk.c_2 consent = (com.google.android.gms.internal.consent_sdk.c_2) this.first;
				final ConsentListener listener = (ConsentListener) this.second;
				final f1_2 state = (f1_2) this.third;
				((Handler) consent.b_3).post(new com.google.android.gms.internal.consent_sdk.h(3, listener));
				if (state.b != 2) {
					((com.google.android.gms.internal.consent_sdk.o_2) consent.e).a();
				}
				return;
			}

			// Acknowledges a received cloud message. The id comes from google.message_id, falling
			// back to message_id; if neither is present, an already completed result is used and
			// nothing is sent. Otherwise a bundle with the id, the optional product id and
			// supports_message_handled=true is sent as request type 2.
			case 5: {

				final CloudMessage message = (CloudMessage) this.second;
				final Intent intent = message.getIntent();

				final String messageId = intent.getStringExtra("google.message_id");
				final boolean empty = TextUtils.isEmpty(messageId == null ? intent.getStringExtra("message_id") : messageId);

				Integer productId = null;
				final PendingResult result;

				if (empty) {
					result = Results.completed(null);
				} else {
					final Bundle bundle = new Bundle();
					final Intent intent1 = message.getIntent();
					final String messageId1 = intent1.getStringExtra("google.message_id");
					bundle.putString("google.message_id", messageId1 == null ? intent1.getStringExtra("message_id") : messageId1);

					final Intent intent2 = message.getIntent();
					// The 0 default of getIntExtra cannot apply because hasExtra was checked
					// first. productId stays null when the extra is missing, so the key is left
					// out of the bundle.
					if (intent2.hasExtra("google.product_id"))
						productId = intent2.getIntExtra("google.product_id", 0);

					if (productId != null) {
						bundle.putInt("google.product_id", productId);
					}

					final Context context = (Context) this.first;
					bundle.putBoolean("supports_message_handled", true);
					final MessengerClient client = MessengerClient.getInstance(context);
					int requestId;
					// The request id is read and incremented under the client's lock, so two sends
					// made through this path cannot get the same id.
					synchronized (client) {
						requestId = client.nextRequestId++;
					}
					result = client.send(new MessageRequest(requestId, 2, bundle, 0));
				}

				// Both paths end here: the latch from third is attached to the result through a
				// LatchListener registered on completion, including the already completed empty-id
				// case.
				final CountDownLatch countDownLatch = (CountDownLatch) this.third;
				result.addCompleteListener(DirectExecutor.INSTANCE, new LatchListener(countDownLatch));
				return;
			}

			// Replays lifecycle calls on the target up to the level in the saved state's int field
			// z: above 0 onCreate, from 2 onStart, from 3 onResume, from 4 onReady. Example: z = 3
			// calls onCreate, onStart and onResume in that order and skips onReady. onCreate gets
			// the sub-bundle stored under the key in second, or null when there is no saved
			// bundle.
			case 6: {
				final LifecycleTarget target = (LifecycleTarget) this.first;
				final androidx.appcompat.widget.z_2 savedState = (androidx.appcompat.widget.z_2) this.third;
				if (savedState.z > 0) {
					final Bundle bundle2 = (Bundle) savedState.B;
					target.onCreate(bundle2 != null ? bundle2.getBundle((String) this.second) : null);
				}
				if (savedState.z >= 2) {
					target.onStart();
				}
				if (savedState.z >= 3) {
					target.onResume();
				}
				if (savedState.z >= 4) {
					target.onReady();
				}
				return;
			}

			// Adds to the extras whether the WebView accepts third-party cookies, using false when
			// no CookieManager is available. It then loads a query with request options built from
			// those extras and passes the fl from third.
			case 7: {
				final WebViewSignals signals = (WebViewSignals) this.first;
				final Bundle bundle5 = (Bundle) this.second;
				final fl fl = (fl) this.third;
				WebViewHelper w = RuntimeServices.INSTANCE.webViewHelper;
				final Context context2 = signals.context;
				final CookieManager cookieManager = w.getCookieManager();
				bundle5.putBoolean("accept_3p_cookie", cookieManager != null ? cookieManager.acceptThirdPartyCookies(signals.webView) : false);
				final RequestOptionsBuilder builder = new RequestOptionsBuilder(4);
				builder.addExtras(bundle5);
				QueryLoader.load(context2, new RequestOptions(builder), fl);
				return;
			}

			// Serves a signal request from a cache keyed by the third-party-cookie flag; anything
			// that is not a WebView, or a missing CookieManager, uses the false key. A cached
			// entry is delivered at once only while expiresAt is later than now. Otherwise the
			// pair is queued in pendingRequests under the same key, creating the list on first
			// use.
			case 8: {
				final SignalCollector collector = (SignalCollector) this.first;
				Object contentViewCore = this.second;
				final Pair pair10 = (Pair) this.third;
				final boolean isWebView = contentViewCore instanceof WebView;
				boolean b2 = false;
				if (isWebView)
				{
					final Context context3 = collector.context;
					final CookieManager cookieManager2 = RuntimeServices.INSTANCE.webViewHelper.getCookieManager();
					if (cookieManager2 != null)
						b2 = cookieManager2.acceptThirdPartyCookies((WebView) contentViewCore);
				}

				final Boolean valueOf = b2;
				final HashMap cachedSignals = collector.cachedSignals;
				final CachedSignal cached = (CachedSignal) cachedSignals.get(valueOf);
				if (cached != null) {
					// getClass() only null-checks the clock; the time compared comes from
					// System.currentTimeMillis().
					RuntimeServices.INSTANCE.clock.getClass();
					if (cached.expiresAt > System.currentTimeMillis()) {
						collector.deliver(cached, pair10, true);
						return;
					}
				}
				final HashMap map2 = collector.pendingRequests;
				List list2 = (List) map2.get(valueOf);
				if (list2 == null) {
					list2 = new ArrayList();
					map2.put(valueOf, list2);
				}
				list2.add(pair10);
				return;
			}

			// Sends a report built from a copy of the reporter's default map, so the defaults
			// themselves are not changed. action is set from second, and each pair is added only
			// when both key and value are non-empty. A later pair with the same key overwrites an
			// earlier one, and can overwrite action.
			case 9: {
				final String str2 = (String) this.second;
				final Pair[] pairArray = (Pair[]) this.third;
				final jc0 reporter = (jc0) this.first;
				reporter.getClass();
				final HashMap defaults = reporter.a;
				final ConcurrentHashMap params = new ConcurrentHashMap(defaults);

				if (!TextUtils.isEmpty("action") && !TextUtils.isEmpty(str2))
					params.put("action", str2);

				int k = 0;
				while (k < pairArray.length){
					final Pair pair12 = pairArray[k];
					final String str3 = (String) pair12.first;
					final String str4 = (String) pair12.second;
					if (!TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str4))
						params.put(str3, str4);
					k++;
				}
				reporter.b(params);
				return;
			}

			case 10: {
				// Only the parcel of the RequestOptions is used; it goes to a new dt together with
				// the context and the callback.
				final AdRequestParcel parcel = ((RequestOptions) this.second).parcel;
				final QueryInfoCallback callback = (QueryInfoCallback) this.third;
				final Context context = (Context) this.first;
				new dt(0, context, parcel).h(callback);

				return;
			}

			// Sends a crash report, resets the retry counter, then blocks this thread for a
			// back-off before returning. The delay is 60000 / ratePerMinute ms times base raised
			// to attemptCount, capped at 3600000 ms (one hour). Example: ratePerMinute 10, base 2,
			// attemptCount 3 gives 6000 × 8 = 48000 ms, logged as "48.00 s". An interrupt cuts the
			// sleep short and is not re-raised.
			case 11: {
				final CrashReport report = (CrashReport) this.first;
				final ReportQueue queue = (ReportQueue) this.third;
				queue.send(report, (ResultSource) this.second);
				((AtomicInteger) queue.retryState.counter).set(0);
				final double nextRetryDelay = 60000.0 / queue.ratePerMinute;
				final double min = Math.min(3600000.0, Math.pow(queue.base, queue.attemptCount()) * nextRetryDelay);
				final StringBuilder sb = new StringBuilder("Delay for: ");
				// Locale.US keeps a decimal point in the log text whatever the device locale.
				final Locale locale = Locale.US;
				final String str = String.format(locale,"%.2f", min / 1000.0);
				final String print = sb.append(str).append(" s for report: ").append(report.reportId).toString();
				if (Log.isLoggable("FirebaseCrashlytics", 3)) {
					Log.d("FirebaseCrashlytics", print, null);
				}
				try {
					Thread.sleep((long) min);
				} catch (final InterruptedException e) {
					/* ignore */
				}
				return;
			}

			// Polls realtime positions until the thread is interrupted. A poll runs only while the
			// notifier has active keys and the network is up. The results are merged into the f1_2
			// in second, stale entries are evicted, the rest are regrouped by line and pushed to
			// listeners, and the error counter is reset.
			case 12: {  //realtime
				AppLog.getInstance().getClass();
				while (true) {
					if (!((TimeTableNotifier) this.third).activeKeys.isEmpty() && AppUtils.isNetworkAvailable(((TimeTableNotifier) this.third).context))
					{
						try {
							((ServerClient) this.first).fetchPositions(((TimeTableNotifier) this.third).city.cityId, ((TimeTableNotifier) this.third).activeKeys, ((TimeTableNotifier) this.third).mode, (f1_2) this.second);
							TimeTableNotifier.evictStale((TimeTableNotifier) this.third, (f1_2) this.second);

							((TimeTableNotifier) this.third).latest = groupByKey((SparseArray) ((f1_2) this.second).c);

							((TimeTableNotifier) this.third).counter = 0;

							TimeTableNotifier.notifyListeners((TimeTableNotifier) this.third, ((TimeTableNotifier) this.third).latest);
						} catch (final ServerException e) {
							AppLog.getInstance().logWarning("Blad uslugi real time: " + e.code);

							// Code -2 posts the ScreenCallback only when the previous poll did not
							// fail (counter 0), so a run of -2 errors posts once. counter then
							// keeps the code until a successful poll resets it, and the next wait
							// is 10 s.
							if (((TimeTableNotifier) this.third).counter == 0 && -2 == e.code) {
								((TimeTableNotifier) this.third).mainHandler.post(new ScreenCallback(4, this));
							}

							((TimeTableNotifier) this.third).counter = e.code;
							((f1_2) this.second).a = 10;
						} catch (final IOException e3) {
							// An IOException, and below any other throwable, sets a 5 s wait,
							// shorter than the 10 s after a server error.
							AppLog.getInstance().logWarningThrowable(e3);

							((f1_2) this.second).a = 5;
						} catch (final Throwable th) {
							// Catching Throwable keeps the polling thread alive after unexpected
							// failures, including Errors.
							AppLog.getInstance().logThrowable(th);

							((f1_2) this.second).a = 5;
						}
					}
					// The wait runs under the activeKeys monitor, as Object.wait requires, so a
					// notify on that set wakes the loop early. With no keys, or when disabled, it
					// waits with no timeout. Otherwise it waits a × 1000 ms, at least 1 ms because
					// wait(0) would mean forever; for example, a = 5 waits 5000 ms.
					try {
						final HashSet i;
						i = ((TimeTableNotifier) this.third).activeKeys;

						synchronized (i) {
							if (((TimeTableNotifier) this.third).activeKeys.isEmpty() || !((TimeTableNotifier) this.third).enabled) {
								AppLog.getInstance().getClass();
								((TimeTableNotifier) this.third).activeKeys.wait();
								AppLog.getInstance().getClass();
							} else {
								((TimeTableNotifier) this.third).activeKeys.wait(Math.max(1, ((f1_2) this.second).a * 1000));
							}
						}
					} catch (final InterruptedException e2) {
						// Interruption is the only way out of the loop.
						e2.printStackTrace();
						AppLog.getInstance().getClass();
						return;
					}
				}
			}

			// Stores default event parameters for the app id in second. The bundle is copied;
			// entries with a null name, or a value that normalizes to null, are dropped with a log
			// line, and the rest are replaced by their normalized form. A null or empty bundle
			// stores an empty parameter set.
			case 13: {

				final AnalyticsService service = (AnalyticsService) this.first;
				final String xstr = (String) this.second;
				final Bundle xbundle = (Bundle) this.third;

				final AnalyticsDatabase database = service.engine.database;
				AnalyticsEngine.ensureInitialized(database);
				database.checkThread();
				database.checkActive();
				final AnalyticsHost host = (AnalyticsHost) database.host;
				Checks.checkNotEmpty(xstr);
				Checks.checkNotEmpty("dep");
				TextUtils.isEmpty("");

				final zzau params;
				if (xbundle != null && !xbundle.isEmpty()) {
					final Bundle ppv = new Bundle(xbundle);
					final Iterator<String> it = ppv.keySet().iterator();
					while (it.hasNext()) {
						final String str5 = it.next();
						if (str5 == null) {
							AnalyticsLog paramLog = host.log;
							AnalyticsHost.requireStarted(paramLog);
							paramLog.error.log("Param name can't be null");
							it.remove();
							continue;
						}
						AnalyticsUtils utils = host.utils;
						AnalyticsHost.requireInitialized(utils);
						final Object value = utils.normalizeParam(ppv.get(str5), str5);
						if (value == null) {
							AnalyticsLog valueLog = host.log;
							AnalyticsHost.requireStarted(valueLog);
							valueLog.warning.logValue(host.formatter.formatParamName(str5), "Param value can't be null");
							it.remove();
							continue;
						}
						AnalyticsUtils utils2 = host.utils;
						AnalyticsHost.requireInitialized(utils2);
						utils2.putParam(value, str5, ppv);
					}
					params = new zzau(ppv);
				} else {
					final Bundle ppv = new Bundle();
					params = new zzau(ppv);
				}

				final BaseBundle values = params.y;
				final EventConverter converter = database.engine.converter;
				AnalyticsEngine.ensureInitialized(converter);
				final com.google.android.gms.internal.measurement.b2_2 p = c2_2.p();
				if (p.A) {
					p.f();
					p.A = false;
				}
				c2_2.A(0L, (c2_2) p.z);

				// The cleaned parameters are serialized into one message with one entry per key,
				// and its bytes go into the parameters column.
				for (final String s2 : values.keySet()) {
					final e2 p2 = f2_2.p();
					p2.h(s2);
					final Object object2 = values.get(s2);
					Checks.checkNotNull(object2);
					converter.setValue(p2, object2);
					p.i(p2);
				}

				final byte[] b = ((c2_2) p.d()).b();

				final AnalyticsLog log = host.log;
				AnalyticsHost.requireStarted(log);
				log.verbose.logValues(host.formatter.formatValue(xstr), "Saving default event parameters, appId, data size", b.length);
				final ContentValues contentValues = new ContentValues();
				contentValues.put("app_id", xstr);

				contentValues.put("parameters", b);

				try {
					// Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that
					// conflicts on a unique constraint is replaced. A return of -1 marks a failed
					// insert, and SQLite errors are logged rather than thrown.
					if (database.openDatabase().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1L) {
						AnalyticsHost.requireStarted(log);
						log.error.logValue(AnalyticsLog.safeAppId(xstr), "Failed to insert default event parameters (got -1). appId");
					}
				} catch (final SQLiteException e4) {
					AnalyticsHost.requireStarted(log);
					log.error.logValues(AnalyticsLog.safeAppId(xstr), "Error storing default event parameters. appId", e4);
				}

				return;
			}

			// Sets or clears a conditional user property: when F() on its A member returns null
			// the property is cleared, otherwise it is set.
			case 14: {
				final zzq zzq = (zzq) this.second;
				final AnalyticsEngine engine = ((AnalyticsService) this.third).engine;
				engine.verifyOnWorker();
				final zzac conditional = (zzac) this.first;
				if (conditional.A.F() == null) {
					engine.clearConditionalProperty(conditional, zzq);
				} else {
					engine.setConditionalProperty(conditional, zzq);
				}
				return;
			}

			// Logs an event, first renaming a _cmp event whose _cis is "referrer broadcast" or
			// "referrer API" to _cmpx with the same params, origin and timestamp.
			case 15: {
				final AnalyticsService service = (AnalyticsService) this.third;
				final AnalyticsEngine engine = service.engine;

				zzaw event = (zzaw) this.first;

				final String y2 = event.y;
				final zzau zzau2 = event.z;

				if ("_cmp".equals(y2) && zzau2 != null) {
					final BaseBundle bundle6 = zzau2.y;
					if (bundle6.size() != 0) {
						final String string2 = bundle6.getString("_cis");
						if ("referrer broadcast".equals(string2) || "referrer API".equals(string2)) {
							engine.log().debug.logValue(event.toString(), "Event has been filtered ");

							final zzau eventParams = event.z;
							final String origin = event.A;
							final long timestamp = event.B;
							event = new zzaw("_cmpx", eventParams, origin, timestamp);
						}
					}
				}

				final String eventName = event.y;
				final zzq zzq2 = (zzq) this.second;
				final ConfigStore store = engine.configStore;
				final EventConverter converter = engine.converter;
				AnalyticsEngine.ensureInitialized(store);
				final String j2 = zzq2.y;

				// The event goes through EES only when the app id has a config with a non-zero l()
				// and an engine is cached for it. In every other case it is logged unchanged.
				if (!TextUtils.isEmpty(j2)) {
					final com.google.android.gms.internal.measurement.t1_2 config = (com.google.android.gms.internal.measurement.t1_2) store.configs.get(j2);
					if (config != null && config.l() != 0) {
						engine.log().verbose.logValue(j2, "EES config found for");
						final ConfigStore store2 = engine.configStore;
						AnalyticsEngine.ensureInitialized(store2);
						final com.google.android.gms.internal.measurement.e0_2 ees;
						if (TextUtils.isEmpty(j2)) {
							ees = null;
						} else {
							ees = (com.google.android.gms.internal.measurement.e0_2) store2.engineCache.lookup(j2);
						}

						if (ees != null) {
							EventState state = null;
							boolean applied = false;
							// applied stays false if the engine throws, so a failure falls back to
							// logging the original event. The engine sees the event under its
							// EventNames mapping when one exists, else under its own name.
							try {
								state = ees.c;
								AnalyticsEngine.ensureInitialized(converter);
								final HashMap y3 = EventConverter.toMap(true, event.z.F());
								final String f = EventNames.lookup(eventName, EventNames.SOURCE_NAMES, EventNames.TARGET_NAMES);
								final String y4 = f == null ? eventName : f;
								final long z31 = event.B;
								applied = ees.b(new com.google.android.gms.internal.measurement.b_2(y4, z31, y3));
							} catch (final com.google.android.gms.internal.measurement.t0_2 e) {
								engine.log().error.logValues(zzq2.z, "EES error. appId, eventName", eventName);
							}

							if (!applied) {
								engine.log().verbose.logValue(eventName, "EES was not applied to event");
								service.logEvent(event, zzq2);
								return;
							}

							// If the engine changed the event, the edited copy is logged in place
							// of the original. Events the engine created are logged after it, in
							// list order.
							if (!((com.google.android.gms.internal.measurement.b_2) state.current)
									.equals((com.google.android.gms.internal.measurement.b_2) state.original)) {
								engine.log().verbose.logValue(eventName, "EES edited event");
								AnalyticsEngine.ensureInitialized(converter);
								service.logEvent(EventConverter.toEvent((com.google.android.gms.internal.measurement.b_2) state.current), zzq2);
							} else {
								service.logEvent(event, zzq2);
							}
							if (!((ArrayList) state.createdEvents).isEmpty()) {
								for (final Object created : (ArrayList) state.createdEvents) {
									final com.google.android.gms.internal.measurement.b_2 createdEvent = (com.google.android.gms.internal.measurement.b_2) created;
									engine.log().verbose.logValue(createdEvent.a, "EES logging created event");
									AnalyticsEngine.ensureInitialized(converter);
									service.logEvent(EventConverter.toEvent(createdEvent), zzq2);
								}
							}
							return;
						}

						engine.log().verbose.logValue(j2, "EES not loaded for");
						service.logEvent(event, zzq2);
						return;
					}
				}

				service.logEvent(event, zzq2);
				return;
			}

			case 16: {
				final AnalyticsEngine engine = ((AnalyticsService) this.third).engine;
				engine.verifyOnWorker();
				engine.processEvent((zzaw) this.first, (String) this.second);
				return;
			}

			// Same set-or-clear choice as kind 14, for a plain user property: a null F() clears
			// it.
			case 17: {
				final zzq zzq4 = (zzq) this.second;
				final AnalyticsEngine engine = ((AnalyticsService) this.third).engine;
				engine.verifyOnWorker();
				final zzlc property = (zzlc) this.first;
				if (property.F() == null) {
					engine.clearUserProperty(property, zzq4);
				} else {
					engine.setUserProperty(property, zzq4);
				}
				return;
			}

			// Downloads the URL in first on the scheduler's worker and reports status, headers and
			// body through notifyResponse. Timeouts are 60 s to connect and 61 s to read, default
			// caching is off, and redirects are not followed, so a 3xx comes back as its own
			// status code.
			case 18: {
				final BaseComponent client = (UploadClient) this.second;
				final AnalyticsHost host = (AnalyticsHost) client.host;
				final AnalyticsHost host2 = (AnalyticsHost) client.host;
				final Scheduler scheduler = host.scheduler;
				AnalyticsHost.requireStarted(scheduler);
				scheduler.checkOnWorkerThread();
				int i2 = 0;
				Map<String, List<String>> map = null;
				HttpURLConnection httpURLConnection2 = null;
				final byte[] body;

				try {
					final URLConnection openConnection = ((URL) this.first).openConnection();
					if (!(openConnection instanceof HttpURLConnection)) {
						throw new IOException("Failed to obtain HTTP connection");
					}
					httpURLConnection2 = (HttpURLConnection) openConnection;
					httpURLConnection2.setDefaultUseCaches(false);
					host2.getClass();
					httpURLConnection2.setConnectTimeout(60000);
					host2.getClass();
					httpURLConnection2.setReadTimeout(61000);
					httpURLConnection2.setInstanceFollowRedirects(false);
					httpURLConnection2.setDoInput(true);

					// Status and headers are read before the body so they can still be reported if
					// reading the body fails.
					i2 = httpURLConnection2.getResponseCode();
					map = httpURLConnection2.getHeaderFields();

					InputStream stream = null;
					try {
						final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
						stream = httpURLConnection2.getInputStream();
						final byte[] chunk = new byte[1024];
						// Reads 1024-byte chunks until read returns -1 at end of stream; the
						// buffer grows to hold the whole body.
						while (true) {
							final int read = stream.read(chunk);
							if (read <= 0) {
								break;
							}
							buffer.write(chunk, 0, read);
						}
						body = buffer.toByteArray();
					} finally {
						if (stream != null) {
							stream.close();
						}
					}
				} catch (final IOException e) {
					// On an IOException, the status and headers gathered so far (0 and null if
					// connecting failed) are reported with the exception and no body.
					if (httpURLConnection2 != null) {
						httpURLConnection2.disconnect();
					}
					notifyResponse(i2, e, null, map);
					return;
				} catch (final Throwable th3) {
					// Any other throwable is reported with neither exception nor body and then
					// rethrown.
					if (httpURLConnection2 != null) {
						httpURLConnection2.disconnect();
					}
					notifyResponse(i2, null, null, map);
					throw th3;
				}
				// On success the connection is closed before the body and status are reported.
				httpURLConnection2.disconnect();
				notifyResponse(i2, null, body, map);
				return;
			}

			case 19:
				fetchAppInstanceIdBlocking();
				return;

			case 20:
				fetchAppInstanceId();
				return;

			// Pushes default event parameters to the bound service. A missing service or a
			// RemoteException is only logged.
			case 21: {
				final zzq zzq5 = (zzq) this.first;
				final ServiceConnector connector = (ServiceConnector) this.third;
				MeasurementService service = connector.service;
				final AnalyticsHost host = (AnalyticsHost) connector.host;
				if (service == null) {
					final AnalyticsLog log = host.log;
					AnalyticsHost.requireStarted(log);
					log.error.log("Failed to send default event parameters to service");
					return;
				}
				try {
					service.setDefaultEventParams((Bundle) this.second, zzq5);
					return;
				} catch (final RemoteException e2) {
					final AnalyticsLog log = host.log;
					AnalyticsHost.requireStarted(log);
					log.error.logValue(e2, "Failed to send default event parameters to service");
					return;
				}
			}

			// Final step of an upload job: logs, then tells the job service that the job with
			// these parameters is done.
			case 22: {
				final JobHandler handler = (JobHandler) this.first;
				final AnalyticsLog log = (AnalyticsLog) this.second;
				final JobParameters jobParameters = (JobParameters) this.third;
				log.verbose.log("AppMeasurementJobService processed last upload request.");
				((UploadJobService) (Service) handler.service).onJobDone(jobParameters);
				return;
			}

			// Records an internal error as an _err event with origin "auto" and the current time,
			// processed for the app id in first.
			case 23: {
				final AnalyticsEngine engine = (AnalyticsEngine) ((ErrorReporter) this.third).engine;
				AnalyticsUtils utils = engine.utils();
				Bundle bundle7 = (Bundle) this.second;

				engine.clock().getClass();
				zzaw zzaw2 = utils.createEvent("_err", bundle7, "auto", System.currentTimeMillis(), false);
				Checks.checkNotNull(zzaw2);
				engine.processEvent(zzaw2, (String) this.first);
				return;
			}

			// Points a search shortcut at a picked position. The position is stored as
			// "secondary;primary" (for example 50.06 and 19.94 give "50.06;19.94"), the bus stop
			// is cleared and the label is taken from positionName. Shortcuts are then saved and
			// the list refreshed, and any failure is shown in an error dialog instead of
			// propagating.
			case 24: {
				final SearchState filter = (SearchState) this.first;
				final SearchBusStopFragment fragment = (SearchBusStopFragment) this.third;
				final Object location = this.second;
				try {
					filter.position = ((SearchPointPosition) location).secondary + ";" + ((SearchPointPosition) location).primary;
					filter.busStop = null;
					filter.label = ((SearchPointPosition) location).positionName;
					fragment.saveShortcuts();
					fragment.shortcutAdapter.notifyDataSetChanged();
				} catch (final Throwable th4) {
					AppLog.getInstance().showErrorDialog(th4, fragment.getHostActivity(), true);
				}
				return;
			}

			// Any other kind swaps the scroll view's content for the layout in second. When third
			// is non-null, a ScreenCallback carrying this task is posted to the scroll view after
			// the swap.
			default:
				((NestedScrollView) this.first).removeAllViews();
				((NestedScrollView) this.first).addView((LinearLayout) this.second);
				if (((LinearLayout) this.third) != null) {
					((NestedScrollView) this.first).post(new ScreenCallback(21, this));
				}
		}
	}

	/**
	 * General constructor: the operands are stored in the order given.
	 */
	public BackgroundTask(final Object first, final Object second, final Object third, final int kind)
	{
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	// The third field is passed first here.
	public BackgroundTask(final Object third, final Object first, final Object second, final int kind, final boolean reordered)
	{
		// The boolean is never read; it only makes this signature differ from the general
		// constructor.
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	/**
	 * Builds a kind 18 download. appId must be non-empty but is not stored; the URL goes in first,
	 * the client in second (whose host notifyResponse reads) and the callback in third.
	 */
	public BackgroundTask(final UploadClient client, final String appId, final URL url, final ResponseCallback callback)
	{
		this.kind = 18;
		this.second = client;
		Checks.checkNotEmpty(appId);
		this.first = url;
		this.third = callback;
	}

	/**
	 * Kind 0 with all operands null; first, second and third must be assigned before run is
	 * called.
	 */
	public BackgroundTask()
	{
		this.kind = 0;
	}
}
