/*
 * Bundles many unrelated callback bodies into one class. Each instance carries a kind number y and
 * two captured objects, z and A, and every interface method casts those objects to the types its
 * body expects. Methods with several bodies switch on y to pick one, while methods with a single
 * body ignore y, so calling a method whose body does not match the captured objects fails on the
 * casts. The bodies cover a prefetch step, event store loading and cleanup, row inflation, app
 * update and review flows, consent handling, remote config fetch bookkeeping with a real-time
 * connection cycle, and credential failure mapping.
 */
package androidx.compose.foundation.lazy.layout;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Trace;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.h2_2;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.android.gms.internal.consent_sdk.x2_2;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.EnhancedIntentService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import ke.TaskUtils;
import checks.Checks;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.PreferencesPrivacyActivity;
import pl.solroren.mobilempk.ui.StartActivity;

import app.ui.SearchBusStopActions;
import app.ui.ViewFactory;

public final class c1_2 implements h2_2, app.callback.StepHandler, qd.Listener, app.util.ResourceHandle, ac.TaskListener,
        ac.ResultContinuation, t8.Action, ac.ResultConsumer, be.InstanceFactory, ac.ResultSupplier,
        q8.GuardedSection, ac.TaskContinuation, c3.FutureResolver, p8.DatabaseFunction, ViewFactory,
        actions.ConsentCallback {
    // Selects which of the bundled callback bodies runs.
    public final int y;
    /**
     * First captured object; its type depends on y and on the method called, and every body casts
     * it before use.
     */
    public final Object z;
    /**
     * Second captured object, cast the same way; for some kinds it is a single value, for others a
     * collection, a map or a task.
     */
    public final Object A;

    /**
     * Stores the kind and both objects unchanged; nothing checks that they fit the kind, so a
     * mismatch shows up as a ClassCastException only when the callback runs.
     */
    public c1_2(int kind, Object first, Object second) {
        y = kind;
        z = first;
        A = second;
    }

    @Override
    public boolean a() {
        e1_2 prefetch = (e1_2) z;
        b_2 request = (b_2) A;
        // Once prefetch.q is true the body is skipped and true comes back at once, so j is not
        // called again while q stays true.
        if (!prefetch.q) {
            prefetch.j();
            // request.a is overwritten with b_2.a(prefetch.o, request.a), and that same value plus
            // request.b becomes the second argument to prefetch.i.
            long elapsed = request.a = b_2.a(prefetch.o, request.a);
            // q is set to the negation of i's result, so a false from i makes this call and later
            // calls return true.
            prefetch.q = !prefetch.i(prefetch.n, elapsed + request.b);
        }
        return prefetch.q;
    }

    @Override
    public Object apply(Object o) {
        p8.EventStore store = (p8.EventStore) z;
        i8.TransportTarget target = (i8.TransportTarget) A;
        SQLiteDatabase database = (SQLiteDatabase) o;
        p8.EventStoreConfig config = store.config;
        // The first batch is loaded for the target's own priority and is capped at loadBatchSize.
        ArrayList events = store.loadEvents(database, target, config.loadBatchSize);
        // Other priorities, in enum order, only fill the room that is left; e.g. with
        // loadBatchSize 100 and 70 events already loaded, the next priority may add at most 30,
        // and once the list holds 100 the loop breaks.
        for (f8.Priority priority : f8.Priority.values()) {
            if (priority != target.priority) {
                int remaining = config.loadBatchSize - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(store.loadEvents(database, target.withPriority(priority), remaining));
            }
        }
        HashMap metadata = new HashMap<>();
        // Joins the loaded ids with commas, e.g. ids 4, 9 and 12 give event_id IN (4,9,12), so the
        // metadata for the whole batch comes from one query.
        StringBuilder selection = new StringBuilder("event_id IN (");
        for (int index = 0; index < events.size(); index++) {
            selection.append(((p8.PersistedEvent) events.get(index)).id);
            if (index < events.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        // Columns are read by position below, 0 as event_id, 1 as name and 2 as value, which
        // matches the order of this projection.
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"},
                selection.toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // Groups metadata rows by event id and creates each set on the first row seen for
                // that id.
                Set entries = (Set) metadata.get(eventId);
                if (entries == null) {
                    entries = new HashSet<>();
                    metadata.put(eventId, entries);
                }
                entries.add(new p8.MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        // Replaces entries in place through the list iterator so the batch keeps its loading
        // order; events with no metadata rows stay as they were loaded.
        ListIterator iterator = events.listIterator();
        while (iterator.hasNext()) {
            p8.PersistedEvent persisted = (p8.PersistedEvent) iterator.next();
            long eventId = persisted.id;
            if (!metadata.containsKey(eventId)) {
                continue;
            }
            app.cache.EventBuilder eventBuilder = persisted.event.toBuilder();
            for (p8.MetadataEntry entry : (Set<p8.MetadataEntry>) metadata.get(eventId)) {
                eventBuilder.addMetadata(entry.name, entry.value);
            }
            i8.TransportTarget eventTarget = persisted.target;
            i8.EventRecord record = eventBuilder.build();
            // The rebuilt event keeps its original id and target and only gains the metadata
            // entries.
            iterator.set(new p8.PersistedEvent(eventId, eventTarget, record));
        }
        return events;
    }

    @Override
    public View createView(ViewGroup group) {
        SearchBusStopActions myLocationActions = (SearchBusStopActions) z;
        SearchBusStopActions showOnMapActions = (SearchBusStopActions) A;
        // Inflating with attachToRoot false returns the row itself without attaching it, so the
        // caller must add it to group.
        View view = LayoutInflater.from(group.getContext())
                .inflate(R.layout.my_location_and_show_on_map_row, group, false);
        // Each button gets its own listener kind, 9 or 10, bound to its own actions object, the
        // one from z or the one from A.
        view.findViewById(R.id.myLocation)
                .setOnClickListener(new com.google.android.material.textfield.ViewClickListener(9, myLocationActions));
        view.findViewById(R.id.showOnMap)
                .setOnClickListener(new com.google.android.material.textfield.ViewClickListener(10, showOnMapActions));
        return view;
    }

    @Override
    public void c() {
        ((actions.ConsentCallback) z).onConsentResult((x2_2) A);
    }

    @Override
    public void e(Object o) {
        StartActivity activity = (StartActivity) z;
        com.google.android.play.core.appupdate.d_2 updateManager = (com.google.android.play.core.appupdate.d_2) A;
        com.google.android.play.core.appupdate.a_2 updateInfo = (com.google.android.play.core.appupdate.a_2) o;
        // Only update info whose a field equals 2 leads to any action; any other value returns
        // without showing anything.
        if (updateInfo.a == 2) {
            // Both required update options are always set, so this check never fails.
            byte setOptions = (byte) ((byte) (0 | 1) | 2);
            if (setOptions != 3) {
                StringBuilder missing = new StringBuilder();
                if ((setOptions & 1) == 0) {
                    missing.append(" appUpdateType");
                }
                if ((setOptions & 2) == 0) {
                    missing.append(" allowAssetPackDeletion");
                }
                app.util.ErrorUtils.report("Missing required properties:".concat(missing.toString()));
                return;
            }
            PendingIntent updateIntent = updateInfo.b;
            // The dialog appears only when the update info carries a pending intent in b; without
            // one nothing is shown.
            if ((updateIntent == null ? null : updateIntent) != null) {
                app.dialog.DialogBuilder dialogBuilder = new app.dialog.DialogBuilder(activity);
                dialogBuilder.setMessage(R.string.newAppUpdate);
                // Yes passes the update manager, the info and the activity to the update click
                // listener; No uses the dialog listener with kind 1.
                dialogBuilder.setPositiveButton(android.R.string.yes,
                        new app.util.AppUpdateClickListener(updateManager, updateInfo, activity));
                dialogBuilder.setNegativeButton(android.R.string.no, new app.util.UpdateDialogListener(activity, 1));
                dialogBuilder.create().show();
            }
        }
    }

    @Override
    public void handle(app.callback.ClientStorage event) {
        app.callback.StepHandler first = (app.callback.StepHandler) z;
        app.callback.StepHandler second = (app.callback.StepHandler) A;
        // Runs the two handlers in order on the same event; if the first throws, the second never
        // sees it.
        first.handle(event);
        second.handle(event);
    }

    @Override
    public void g(ac.Task task) {
        switch (y) {
            case 4:
                {
                    EnhancedIntentService service = (EnhancedIntentService) z;
                    Intent intent = (Intent) A;
                    // Finishing the task completes the intent; the service stops only when no tasks remain.
                    version.LibraryFields.call(EnhancedIntentService.class, service, "finishTask", Intent.class, intent);
                    return;
                }
            default:
                {
                    com.google.android.play.core.review.c_2 reviewManager = (com.google.android.play.core.review.c_2) z;
                    StartActivity activity = (StartActivity) A;
                    // On success the ReviewInfo result and the activity go to the review manager's
                    // a method; on failure the exception is cast to the review a_2 type so its
                    // status code can be logged.
                    if (task.isSuccessful()) {
                        reviewManager.a(activity, (ReviewInfo) task.getResult());
                    } else {
                        app.util.AppLog.getInstance().reportError("ReviewException ".concat(String.valueOf(
                                ((com.google.android.play.core.review.a_2) task.getException()).y.getStatusCode())));
                    }
                    return;
                }
        }
    }

    @Override
    public Object h() {
        switch (y) {
            case 15:
                {
                    com.google.android.gms.internal.consent_sdk.c_2 uploader = (com.google.android.gms.internal.consent_sdk.c_2) z;
                    Iterable events = (Iterable) A;
                    p8.EventStore store = (p8.EventStore) uploader.c;
                    store.getClass();
                    // The delete runs only for a non-empty id collection, so an empty Iterable
                    // returns null without touching the database.
                    if (events.iterator().hasNext()) {
                        // All ids go into one IN clause built by toInClause, so the whole batch is
                        // removed by a single statement.
                        String statement = "DELETE FROM events WHERE _id in ".concat(p8.EventStore.toInClause(events));
                        store.getDatabase().compileStatement(statement).execute();
                    }
                    return null;
                }
            default:
                {
                    com.google.android.gms.internal.consent_sdk.c_2 uploader = (com.google.android.gms.internal.consent_sdk.c_2) z;
                    // Each map entry pairs a source name with a count, and each is recorded as
                    // dropped with reason INVALID_PAYLOD; e.g. an entry for a source with value 3
                    // records a count of 3 for that source.
                    for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) A).entrySet()) {
                        p8.EventStore store = (p8.EventStore) uploader.i;
                        // The Integer count is widened to long for recordDroppedEvent.
                        long count = ((Integer) entry.getValue()).intValue();
                        String source = (String) entry.getKey();
                        store.recordDroppedEvent(count, l8.DropReason.INVALID_PAYLOD, source);
                    }
                    return null;
                }
        }
    }

    @Override
    public ac.Task i(Object o) {
        mf.ConfigCacheClient cacheClient = (mf.ConfigCacheClient) z;
        mf.ConfigContainer container = (mf.ConfigContainer) A;
        Void unused = (Void) o;
        // Replaces the cached task while holding the client's lock, so other code synchronized on
        // the client sees either the old task or one already completed with the new container.
        synchronized (cacheClient) {
            cacheClient.cachedContainerTask = TaskUtils.forResult(container);
        }
        // Returns a separate completed task that holds the same container; the Void input is
        // ignored.
        return TaskUtils.forResult(container);
    }

    @Override
    public void onConsentResult(x2_2 consentInformation) {
        PreferenceActivity activity = (PreferencesPrivacyActivity) z;
        Preference preference = (Preference) A;
        int flag = PreferencesPrivacyActivity.DEFAULT_FLAG;
        // The preference is removed from privacy_group whenever b() returns anything other than 3,
        // so it stays visible only for that value.
        if (consentInformation.b() != 3) {
            ((PreferenceGroup) activity.findPreference("privacy_group")).removePreference(preference);
        }
    }

    @Override
    public Object l(c3.Completer completer) {
        Executor executor = (Executor) z;
        kg.NoArgFunction block = (kg.NoArgFunction) A;
        // The same flag object goes both to the listener added to the completer's future and to
        // the runnable sent to the executor, so the two share that state.
        AtomicBoolean cancelled = new AtomicBoolean(false);
        p7.FlagRunnable onCancel = new p7.FlagRunnable(cancelled, 1);
        c3.CompleterFuture future = completer.future;
        // When the completer has no future, no listener is added, but the block is still
        // submitted.
        if (future != null) {
            future.addListener(onCancel, p7.DirectExecutor.INSTANCE);
        }
        executor.execute(new p7.FlagTaskRunnable(cancelled, completer, block, 1));
        // Returns Unit at once; the block itself runs later on the captured executor.
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public Object m(a9.AdsSettings container) {
        switch (y) {
            case 10:
                {
                    String name = (String) z;
                    Checks checks = (Checks) A;
                    Context context = (Context) container.get(Context.class);
                    String value = "";
                    // checks.kind picks the property: 17 gives targetSdkVersion, 18 gives
                    // minSdkVersion, 19 gives a form factor label, and any other kind gives the
                    // installer package name; value stays empty when its source is missing.
                    switch (checks.kind) {
                        case 17:
                            ApplicationInfo targetInfo = context.getApplicationInfo();
                            if (targetInfo != null) {
                                value = String.valueOf(targetInfo.targetSdkVersion);
                                break;
                            }
                            break;
                        case 18:
                            ApplicationInfo minInfo = context.getApplicationInfo();
                            if (minInfo != null) {
                                value = String.valueOf(minInfo.minSdkVersion);
                                break;
                            }
                            break;
                        case 19:
                            // Features are tested in the order tv, watch, auto, embedded, so a
                            // device that reports several gets the first match, and embedded is
                            // only checked on API 26 or later.
                            if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                                value = "tv";
                                break;
                            } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                                value = "watch";
                                break;
                            } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                                value = "auto";
                                break;
                            } else if (Build.VERSION.SDK_INT >= 26
                                    && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                                value = "embedded";
                                break;
                            }
                            break;
                        default:
                            String installerPackageName = context.getPackageManager()
                                    .getInstallerPackageName(context.getPackageName());
                            if (installerPackageName != null) {
                                // Spaces and slashes become underscores, e.g. an installer name of
                                // a b/c turns into a_b_c.
                                value = installerPackageName.replace(' ', '_').replace('/', '_');
                                break;
                            }
                            break;
                    }
                    // The library version is built even when value is still empty.
                    return new version.LibraryVersion(name, value);
                }
            default:
                {
                    String sectionName = (String) z;
                    be.Component component = (be.Component) A;
                    try {
                        // The factory call runs inside a trace section named by z, and finally
                        // ends the section even when the factory throws, which keeps begin and end
                        // paired on this thread.
                        Trace.beginSection(sectionName);
                        return component.factory.m(container);
                    } finally {
                        Trace.endSection();
                    }
                }
        }
    }

    @Override
    public void close() {
        switch (y) {
            case 3:
                {
                    Activity activity = (Activity) z;
                    ArrayList deviceNames = ((subscription.SubscriptionInfo) A).deviceNames;
                    app.dialog.DialogBuilder dialogBuilder = new app.dialog.DialogBuilder(activity);
                    dialogBuilder.setTitle(R.string.selectDeviceToRemove);
                    // Device names become the dialog items, and the click listener receives the
                    // same list in the same order.
                    dialogBuilder.setItems((CharSequence[]) deviceNames.toArray(new String[0]),
                            new app.map.ActionClickListener(2, activity, deviceNames));
                    dialogBuilder.create().show();
                    return;
                }
            default:
                ((StartActivity) z).startActivity((Intent) A);
                return;
        }
    }

    @Override
    public Object o(ac.Task task) {
        // Any throwable from the chosen body, checked or not, is rethrown unchanged through
        // sneakyThrow.
        try {
            switch (y) {
                case 5:
                    {
                        app.messaging.PendingRequests pending = (app.messaging.PendingRequests) z;
                        String key = (String) A;
                        // The key is removed while holding the pending object's lock, and the task
                        // is returned as is, so callers still get its result.
                        synchronized (pending) {
                            ((v.KeyedMap) pending.requests).remove(key);
                        }
                        return task;
                    }
                case 12:
                    {
                        mf.FetchHandler fetchHandler = (mf.FetchHandler) z;
                        Date fetchTime = (Date) A;
                        // Status values written here: success stores -1 together with the fetch
                        // time in millis, a ThrottledException stores 2, any other exception
                        // stores 1, and a failed task with a null exception writes nothing.
                        if (task.isSuccessful()) {
                            mf.FetchMetadata metadata = fetchHandler.metadata;
                            // Every preference write in this case is made while holding the
                            // metadata lock.
                            synchronized (metadata.lock) {
                                metadata.preferences.edit().putInt("last_fetch_status", -1)
                                        .putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
                            }
                        } else {
                            Exception exception = task.getException();
                            if (exception != null) {
                                if (exception instanceof lf.ThrottledException) {
                                    mf.FetchMetadata metadata = fetchHandler.metadata;
                                    synchronized (metadata.lock) {
                                        metadata.preferences.edit().putInt("last_fetch_status", 2).apply();
                                    }
                                } else {
                                    mf.FetchMetadata metadata = fetchHandler.metadata;
                                    synchronized (metadata.lock) {
                                        metadata.preferences.edit().putInt("last_fetch_status", 1).apply();
                                    }
                                }
                            }
                        }
                        return task;
                    }
                case 13:
                    return ((mf.FetchHandler) z).fetchIfExpired(task, 0L, (HashMap) A);
                default:
                    {
                        mf.RealtimeConnection realtime = (mf.RealtimeConnection) z;
                        ac.Task connectionTask = (ac.Task) A;
                        ta.Clock clock = realtime.clock;
                        // retry starts true and is cleared only when the connection was stopped or
                        // when a status code came back that isRetryableStatus rejects.
                        boolean retry = true;
                        InputStream inputStream = null;
                        InputStream errorStream = null;
                        Integer statusCode = null;
                        try {
                            try {
                                // A failed connection task is turned into an IOException so the
                                // catch below handles it like any other connection error.
                                if (!connectionTask.isSuccessful()) {
                                    throw new IOException(connectionTask.getException());
                                }
                                realtime.connection = (HttpURLConnection) connectionTask.getResult();
                                inputStream = realtime.connection.getInputStream();
                                errorStream = realtime.connection.getErrorStream();
                                int responseCode = realtime.connection.getResponseCode();
                                statusCode = responseCode;
                                if (responseCode == 200) {
                                    // A 200 response resets the retry budget to 8 under the
                                    // connection's lock and clears backoff before listen is called
                                    // on the new stream handler.
                                    synchronized (realtime) {
                                        realtime.retryBudget = 8;
                                    }
                                    realtime.metadata.setBackoff(0, mf.FetchMetadata.NO_BACKOFF);
                                    (realtime.streamHandler = realtime.createStreamHandler(realtime.connection)).listen();
                                }
                            } catch (IOException e) {
                                // IOExceptions are absorbed here: a stopped connection only resets
                                // the budget, otherwise the error is logged, and in both cases the
                                // cleanup that follows still runs.
                                if (realtime.stopped) {
                                    synchronized (realtime) {
                                        realtime.retryBudget = 8;
                                    }
                                } else {
                                    Log.d("FirebaseRemoteConfig",
                                            "Exception connecting to real-time RC backend. Retrying the connection...",
                                            e);
                                }
                            }
                        } catch (Throwable th) {
                            // Any other throwable runs the same cleanup and retry decision as the
                            // normal path and is then rethrown, so streams are closed and running
                            // is cleared on every exit.
                            realtime.closeStreams(inputStream, errorStream);
                            synchronized (realtime) {
                                realtime.running = false;
                            }
                            if (realtime.stopped
                                    || statusCode != null && !mf.RealtimeConnection.isRetryableStatus(statusCode)) {
                                retry = false;
                            }
                            if (retry) {
                                clock.getClass();
                                realtime.scheduleRetry(new Date(System.currentTimeMillis()));
                            }
                            if (!retry && statusCode.intValue() != 200) {
                                String format = String.format(
                                        "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                                        statusCode);
                                if (statusCode.intValue() == 403) {
                                    format = mf.RealtimeConnection.readErrorMessage(realtime.connection.getErrorStream());
                                }
                                new lf.RealtimeException(statusCode.intValue(), 0, format);
                                realtime.onConnectionFailed();
                            } else {
                                realtime.retryConnection();
                            }
                            throw th;
                        }
                        // On the normal path the streams are closed and running is cleared under
                        // the lock before the next step is decided.
                        realtime.closeStreams(inputStream, errorStream);
                        synchronized (realtime) {
                            realtime.running = false;
                        }
                        // Example: a stopped connection after a 200 response gives retry false and
                        // no scheduled retry, and since the status is 200 the else branch calls
                        // retryConnection; a live connection with a retryable code schedules a
                        // retry at the current time and also reaches retryConnection.
                        if (realtime.stopped
                                || statusCode != null && !mf.RealtimeConnection.isRetryableStatus(statusCode)) {
                            retry = false;
                        }
                        if (retry) {
                            clock.getClass();
                            realtime.scheduleRetry(new Date(System.currentTimeMillis()));
                        }
                        if (!retry && statusCode.intValue() != 200) {
                            String format = String.format(
                                    "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                                    statusCode);
                            // For 403 the formatted message is replaced by the text read from the
                            // connection's error stream.
                            if (statusCode.intValue() == 403) {
                                format = mf.RealtimeConnection.readErrorMessage(realtime.connection.getErrorStream());
                            }
                            new lf.RealtimeException(statusCode.intValue(), 0, format);
                            realtime.onConnectionFailed();
                        } else {
                            realtime.retryConnection();
                        }
                        // Only the normal path clears connection and streamHandler; the result is
                        // a task already completed with null.
                        realtime.connection = null;
                        realtime.streamHandler = null;
                        return TaskUtils.forResult(null);
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void p(Exception exc) {
        switch (y) {
            case 17:
                {
                    p4.BeginSignInController controller = (p4.BeginSignInController) z;
                    CancellationSignal cancellationSignal = (CancellationSignal) A;
                    // A StatusException whose code is in the retryable set maps to
                    // GET_INTERRUPTED; every other exception, of any type, maps to
                    // GET_NO_CREDENTIALS.
                    String type = (exc instanceof ga.StatusException
                            && o4.ErrorCodes.retryable.contains(((ga.StatusException) exc).status.code))
                                    ? "GET_INTERRUPTED" : "GET_NO_CREDENTIALS";
                    String message = "During begin sign in, failure response from one tap: "
                            .concat(String.valueOf(exc.getMessage()));
                    // Starts with type code 4 and replaces it when the switch matches:
                    // GET_INTERRUPTED gives 2 and GET_NO_CREDENTIALS gives 5.
                    j4.CredentialException credentialException = new j4.CredentialException(message, 4);
                    // Switching on hashCode and then calling equals confirms the exact string, so
                    // a different string with the same hash keeps code 4.
                    switch (type.hashCode()) {
                        case -1567968963:
                            if (type.equals("GET_CANCELED_TAG")) {
                                credentialException = new j4.CredentialException(message, 0);
                                break;
                            }
                            break;
                        case -154594663:
                            if (type.equals("GET_INTERRUPTED")) {
                                credentialException = new j4.CredentialException(message, 2);
                                break;
                            }
                            break;
                        case 1996705159:
                            if (type.equals("GET_NO_CREDENTIALS")) {
                                credentialException = new j4.CredentialException(message, 5);
                                break;
                            }
                            break;
                    }
                    CredentialProviderPlayServicesImpl.Companion.getClass();
                    // The failure is posted to the controller's executor only while the
                    // cancellation signal is not cancelled; a cancelled request gets no callback.
                    if (!n4.CancellationUtils.isCancelled(cancellationSignal)) {
                        controller.getExecutor().execute(new p4.FailureRunnable(controller, credentialException, 0));
                    }
                    return;
                }
            default:
                {
                    s4.SignInIntentController controller = (s4.SignInIntentController) z;
                    CancellationSignal cancellationSignal = (CancellationSignal) A;
                    // Uses the same mapping as the begin sign-in branch, but the message names the
                    // sign-in intent step and the failure is posted through s4.FailureRunnable.
                    String type = (exc instanceof ga.StatusException
                            && o4.ErrorCodes.retryable.contains(((ga.StatusException) exc).status.code))
                                    ? "GET_INTERRUPTED" : "GET_NO_CREDENTIALS";
                    String message = "During get sign-in intent, failure response from one tap: "
                            .concat(String.valueOf(exc.getMessage()));
                    j4.CredentialException credentialException = new j4.CredentialException(message, 4);
                    switch (type.hashCode()) {
                        case -1567968963:
                            if (type.equals("GET_CANCELED_TAG")) {
                                credentialException = new j4.CredentialException(message, 0);
                                break;
                            }
                            break;
                        case -154594663:
                            if (type.equals("GET_INTERRUPTED")) {
                                credentialException = new j4.CredentialException(message, 2);
                                break;
                            }
                            break;
                        case 1996705159:
                            if (type.equals("GET_NO_CREDENTIALS")) {
                                credentialException = new j4.CredentialException(message, 5);
                                break;
                            }
                            break;
                    }
                    CredentialProviderPlayServicesImpl.Companion.getClass();
                    if (!n4.CancellationUtils.isCancelled(cancellationSignal)) {
                        controller.getExecutor().execute(new s4.FailureRunnable(controller, credentialException, 0));
                    }
                    return;
                }
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so the throwable leaves as it is, and the
        // declared return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
