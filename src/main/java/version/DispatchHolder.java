/*
 * Packs many unrelated callback roles into one class: each constructor fixes an integer kind and a
 * stored value, and each role's methods cast value to the type that role needs, so a method works
 * only on an instance built for its role. Several methods use LibraryFields to reach into library
 * widgets by field name (AppBarLayout, BottomAppBar, Toolbar, ActionMenuView) and read or update
 * their inset and menu state. The pending-request vector built for kind 9 is emptied by
 * cancelPending or completeAll. The default HashSet serves as the version registry that
 * LibraryVersionSet copies under its lock. prepareMenu, onItemSelected, create and toString branch
 * on kind.
 */
package version;

import accessibility.ProxyHolder;

import adconfig.AdSettings;

import android.animation.Animator;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.l0_2;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.g3_2;
import androidx.compose.foundation.lazy.layout.e1_2;
import androidx.compose.foundation.lazy.layout.f1_2;
import androidx.compose.foundation.lazy.layout.g1_2;
import androidx.compose.foundation.lazy.layout.j1_2;
import androidx.compose.foundation.lazy.layout.p0_2;
import androidx.compose.foundation.lazy.layout.q0_2;
import androidx.compose.runtime.t2_2;
import androidx.viewpager2.widget.ViewPager2;

import app.glue.MenuSelectionListener;

import app.callbacks.MultiHolder;

import city.ActivityTask;
import app.util.CityRelease;

import clients.RemoteClient;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.internal.ads.StopCoordinates;
import com.google.android.gms.internal.ads.o01;
import com.google.android.gms.internal.ads.rk;
import com.google.android.gms.internal.ads.sg_2;
import com.google.android.gms.internal.ads.vk;
import com.google.android.gms.internal.play_billing.t_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.internal.ViewUtils;

import errors.ApiError;

import fonts.FontApplier;

import functions.UnaryFunction;

import geometry.PackedConstraints;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import jobs.Resumable;

import keys.LookupKey;
import keys.Resolver;



import lazylist.ListLayoutInfo;
import lazylist.ListState;

import listeners.SignInListener;

import menu.MediaToken;
import menu.MenuCallback;

import menuclick.PositionListener;

import app.map.CoordinatesAndLogonTask;
import app.map.MapTileSource;

import app.messaging.BillingSetupListener;

import checks.Checks;

import prefetch.ItemConstraints;

import provider.ValueProvider;

import ranges.IndexRange;

import requests.PendingRequest;

import results.ResultCallback;

import location.LocationServiceClient;

import shape.CornerTransform;
import shape.CornerValue;
import shape.OffsetCornerValue;
import shape.RelativeCornerValue;
import shape.ShapeSource;

import signin.ServiceClient;
import signin.ServiceConstants;
import signin.ServiceProxy;
import signin.ServiceRequester;
import signin.SignInCallback;

import snapshots.SnapshotOps;
import snapshots.StateSnapshot;

import taskutil.TaskUtils;

import tasks.ResultConsumer;
import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskTransform;

import serial.Serializer;

import kotlin.Unit;

import vectors.ObjectVector;

import viewcompat.ContentInfoSource;
import viewcompat.InsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Shared callback object: {@link #kind} selects which of the implemented callbacks an
 * instance serves, and {@link #value} holds the target that callback works on.
 */
public final class DispatchHolder implements ResultConsumer, MenuCallback, ProxyHolder, ActivityTask, ResultCallback, InsetsListener, ViewUtils.OnApplyWindowInsetsListener, ValueProvider, FontApplier, ContentInfoSource, CornerTransform, Resolver, TaskTransform, MenuSelectionListener, app.util.ResourceHandle {

    /**
     * Role selector set once by the constructor; prepareMenu, onItemSelected, create and toString
     * branch on it, while the other methods rely on the caller having built the instance with the
     * matching kind.
     */
    public final int kind;
    /**
     * Target of the role, whose runtime type depends on kind: a ContentInfo for kind 19, an
     * AtomicBoolean for kind 29, an empty HashSet from the single-int constructor by default.
     * Methods cast it without checking, so a mismatched kind ends in ClassCastException.
     */
    public final Object value;

    public static volatile DispatchHolder instance = null;

    /**
     * General constructor: the caller supplies both the role and its target, and nothing checks
     * that they match.
     */
    public DispatchHolder(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    /**
     * Builds the value for roles that own a fresh container: kind 9 gets a vector of pending
     * requests with room for 16, kind 20 an AtomicInteger at zero, kind 21 a ConcurrentHashMap,
     * and any other kind an empty HashSet.
     */
    public DispatchHolder(int i) {
        this.kind = i;
        switch (i) {
            case 9:
                this.value = new ObjectVector(new PendingRequest[16]);
                return;
            case 20:
                this.value = new AtomicInteger(0);
                return;
            case 21:
                this.value = new ConcurrentHashMap<>();
                new AtomicInteger(0);
                return;
            default:
                // Used as the registry of extra library versions.
                this.value = new HashSet<>();
                return;
        }
    }

    /**
     * Reads the current layout info of the ListState held by holder, then queues a prefetch of
     * item i at the measured constraints and returns its handle. When the prefetch state has no
     * scheduler, nothing is queued and the fixed value f.a is returned instead.
     */
    public static p0_2 schedulePrefetch(DispatchHolder holder, int i) {
        ListState state = (ListState) holder.value;
        StateSnapshot snapshot = SnapshotOps.current();
        UnaryFunction observer;
        if (snapshot != null) {
            observer = snapshot.getReadObserver();
        } else {
            observer = null;
        }
        // The read runs inside the current snapshot with its read observer. The finally block
        // restores the previous snapshot even if getValue throws, so layoutInfoState is read in a
        // consistent state.
        StateSnapshot previous = SnapshotOps.enter(snapshot);
        ListLayoutInfo layoutInfo;
        try {
            layoutInfo = (ListLayoutInfo) ((t2_2) state.layoutInfoState).getValue();
        } finally {
            SnapshotOps.restore(snapshot, previous, observer);
        }
        q0_2 prefetchState = state.prefetchState;
        long constraints = layoutInfo.constraints;
        boolean highPriority = state.highPriority;
        ItemConstraints itemRequest = new ItemConstraints(i, layoutInfo);
        f1_2 scheduler = prefetchState.c;
        if (scheduler != null) {
            LocationServiceClient client = prefetchState.b;
            g1_2 executor = (g1_2) scheduler.B;
            boolean queued = executor instanceof androidx.compose.foundation.lazy.layout.a_2;
            e1_2 handle = new e1_2(scheduler, i, client, itemRequest);
            // The constraints are packed into the handle before it is queued, so whichever
            // executor runs it already has them.
            handle.d = new PackedConstraints(constraints);
            // A queue-type executor gets a j1_2 entry tagged 1 for high priority and 0 otherwise.
            // It is posted to its handler y only while A is false, and A is set before posting, so
            // several schedules before the post runs cause a single post.
            if (queued) {
                if (highPriority) {
                    androidx.compose.foundation.lazy.layout.a_2 queue = (androidx.compose.foundation.lazy.layout.a_2) executor;
                    queue.z.add(new j1_2(1, handle));
                    if (!queue.A) {
                        queue.A = true;
                        queue.y.post(queue);
                    }
                } else {
                    androidx.compose.foundation.lazy.layout.a_2 queue = (androidx.compose.foundation.lazy.layout.a_2) executor;
                    queue.z.add(new j1_2(0, handle));
                    if (!queue.A) {
                        queue.A = true;
                        queue.y.post(queue);
                    }
                }
            } else {
                // Any other executor receives the handle directly.
                executor.a(handle);
            }
            // Records the scheduled index as a trace counter before returning the live handle.
            Serializer.traceCounter("compose:lazy:schedule_prefetch:index", i);
            return handle;
        }
        return androidx.compose.foundation.lazy.layout.f.a;
    }

    /**
     * The final check expects each cancellation to have removed its request from the vector. For
     * that reason the continuations are copied into an array first and cancelled afterwards, so
     * the loop never reads a vector that is shrinking under it.
     */
    public void cancelPending(CancellationException cancellationException) {
        ObjectVector vector = (ObjectVector) this.value;
        int size = vector.size;
        Resumable[] continuations = new Resumable[size];
        for (int i2 = 0; i2 < size; i2++) {
            continuations[i2] = ((PendingRequest) vector.content[i2]).continuation;
        }
        for (int i3 = 0; i3 < size; i3++) {
            continuations[i3].cancel(cancellationException);
        }
        // Any request still present after every continuation was cancelled is reported as an
        // illegal state.
        if (vector.size != 0) {
            Checks.illegalState("uncancelled requests present");
        }
    }

    /**
     * Resumes each pending continuation with Unit in index order and clears the vector only after
     * all of them have run. The loop walks from range.first to range.last inclusive and is skipped
     * entirely when first exceeds last.
     */
    public void completeAll() {
        ObjectVector vector = (ObjectVector) this.value;
        IndexRange range = com.google.android.gms.internal.play_billing.MapHelper.n0(0, vector.size);
        int i = range.first;
        int i2 = range.last;
        if (i <= i2) {
            while (true) {
                ((PendingRequest) vector.content[i]).continuation.resume(Unit.INSTANCE);
                if (i == i2) {
                    break;
                } else {
                    i++;
                }
            }
        }
        vector.clear();
    }

    /**
     * Moves the listener's pager to one page past the current item of the clicked view, with
     * smooth scrolling, for example from item 2 to item 3. The move happens only when that pager
     * accepts user input, and true is returned either way, so the event always counts as handled.
     */
    @Override
    public boolean advancePager(View view) {
        ViewPager2 viewPager2 = (ViewPager2) view;
        BillingSetupListener billingSetupListener = (BillingSetupListener) this.value;
        int currentItem = viewPager2.getCurrentItem() + 1;
        ViewPager2 viewPager22 = (ViewPager2) billingSetupListener.pager;
        if (viewPager22.isUserInputEnabled()) {
            viewPager22.setCurrentItem(currentItem, true);
        }
        return true;
    }

    /**
     * Kind 17 builds and returns a new c_2 registry, reaching the e_2 through two nested holders.
     * Other kinds return field a of the e_2 held directly.
     */
    @Override
    public Object create() {
        switch (this.kind) {
            case 17: {
                Context context = ((com.google.android.play.core.appupdate.e_2) ((DispatchHolder) this.value).value).a;
                ("UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ").concat("AppUpdateListenerRegistry");
                new IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS");
                com.google.android.play.core.appupdate.c_2 registry = new com.google.android.play.core.appupdate.c_2();
                new HashSet<>();
                context.getApplicationContext();
                return registry;
            }
            default:
                return ((com.google.android.play.core.appupdate.e_2) this.value).a;
        }
    }

    /**
     * Builds a kind 1 holder wrapping another holder; the listener is only null-checked and is not
     * stored.
     */
    public DispatchHolder(SignInListener signInListener, DispatchHolder dispatchHolder) {
        this.kind = 1;
        this.value = dispatchHolder;
        Objects.requireNonNull(signInListener);
    }

    /**
     * Keeps the insets only when the app bar fits system windows, and null otherwise, and acts
     * only when that value differs from lastInsets. It then turns drawing on only if a status bar
     * foreground exists and the top inset is above zero (for example a top inset of 24), and
     * requests layout. The insets are always returned unconsumed.
     */
    @Override
    public WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.value;
        WindowInsetsCompat applied;
        if (appBarLayout.getFitsSystemWindows()) {
            applied = insets;
        } else {
            applied = null;
        }
        WindowInsetsCompat lastInsets = LibraryFields.get(AppBarLayout.class, appBarLayout, "lastInsets");
        if (!Objects.equals(lastInsets, applied)) {
            LibraryFields.set(AppBarLayout.class, appBarLayout, "lastInsets", applied);
            appBarLayout.setWillNotDraw(!(appBarLayout.getStatusBarForeground() != null && applied != null && applied.getSystemWindowInsetTop() > 0));
            appBarLayout.requestLayout();
        }
        return insets;
    }

    /**
     * Copies the bottom, left and right system insets into the bar's fields, each only when its
     * padding flag is set, and records whether the left or right value changed; for example,
     * leftInset 0 with a new left inset of 48 marks a change.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding paddingState) {
        BottomAppBar bottomAppBar = (BottomAppBar) this.value;
        if (LibraryFields.<Boolean>get(BottomAppBar.class, bottomAppBar, "paddingBottomSystemWindowInsets")) {
            LibraryFields.set(BottomAppBar.class, bottomAppBar, "bottomInset", insets.getSystemWindowInsetBottom());
        }
        boolean leftChanged = false;
        if (LibraryFields.<Boolean>get(BottomAppBar.class, bottomAppBar, "paddingLeftSystemWindowInsets")) {
            leftChanged = LibraryFields.<Integer>get(BottomAppBar.class, bottomAppBar, "leftInset") != insets.getSystemWindowInsetLeft();
            LibraryFields.set(BottomAppBar.class, bottomAppBar, "leftInset", insets.getSystemWindowInsetLeft());
        }
        boolean rightChanged = false;
        if (LibraryFields.<Boolean>get(BottomAppBar.class, bottomAppBar, "paddingRightSystemWindowInsets")) {
            rightChanged = LibraryFields.<Integer>get(BottomAppBar.class, bottomAppBar, "rightInset") != insets.getSystemWindowInsetRight();
            LibraryFields.set(BottomAppBar.class, bottomAppBar, "rightInset", insets.getSystemWindowInsetRight());
        }
        // Only a left or right change cancels running menu and mode animators and recomputes the
        // cutout and action menu positions; a bottom change alone does not.
        if (leftChanged || rightChanged) {
            Animator animator = LibraryFields.get(BottomAppBar.class, bottomAppBar, "menuAnimator");
            if (animator != null) {
                animator.cancel();
            }
            Animator animator2 = LibraryFields.get(BottomAppBar.class, bottomAppBar, "modeAnimator");
            if (animator2 != null) {
                animator2.cancel();
            }
            LibraryFields.call(BottomAppBar.class, bottomAppBar, "setCutoutState");
            LibraryFields.call(BottomAppBar.class, bottomAppBar, "setActionMenuViewPosition");
        }
        return insets;
    }

    @Override
    public void onTypefaceChanged(Typeface typeface) {
        com.google.android.material.internal.b_2 helper = (com.google.android.material.internal.b_2) this.value;
        if (helper.t(typeface)) {
            helper.l(false);
        }
    }

    /**
     * Relays an external offer result to the billing proxy's ResultReceiver and then finishes the
     * activity.
     */
    @Override
    public void onActivityResult(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.value;
        ActivityResult activityResult = (ActivityResult) obj;
        Intent intent = activityResult.getData();
        int i = activityResult.getResultCode();
        Bundle extras = intent == null ? null : intent.getExtras();
        // Any result code other than -1 (Activity.RESULT_OK) adds error reason 134 and a detail
        // message to the extras, creating a new bundle when the intent carried none.
        if (i != -1) {
            Bundle bundle = extras == null ? new Bundle() : extras;
            t_2.h("ProxyBillingActivityV2", "External offer flow finished with resultCode: " + i);
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", 134);
            bundle.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: " + i);
            extras = bundle;
        }
        // The receiver gets the billing response code parsed from the intent, not the activity
        // result code, together with the possibly extended extras.
        int i2 = t_2.e(intent, "ProxyBillingActivityV2").getResponseCode();
        ResultReceiver resultReceiver = proxyBillingActivityV2.Z;
        // Without a receiver the result is only logged, and the activity still finishes below.
        if (resultReceiver != null) {
            resultReceiver.send(i2, extras);
        } else {
            t_2.h("ProxyBillingActivityV2", "External offer flow result receiver is null");
        }
        if (i2 != 0) {
            t_2.h("ProxyBillingActivityV2", "External offer flow finished with billing responseCode: " + i2);
        }
        proxyBillingActivityV2.finish();
    }

    /**
     * Forwards the menu to the callback stored in mMenuBuilderCallback, on the ActionMenuView for
     * kind 4 or on the Toolbar for other kinds. When no callback is set, it does nothing.
     */
    @Override
    public void prepareMenu(MediaToken menuBuilder) {
        switch (this.kind) {
            case 4:
                MenuCallback callback = LibraryFields.get(ActionMenuView.class, this.value, "mMenuBuilderCallback");
                if (callback != null) {
                    callback.prepareMenu(menuBuilder);
                    return;
                }
                return;
            default:
                Toolbar toolbar = (Toolbar) this.value;
                // appcompat 1.3.1 has no menu providers to tell of the open menu.
                MenuCallback toolbarCallback = LibraryFields.get(Toolbar.class, toolbar, "mMenuBuilderCallback");
                if (toolbarCallback != null) {
                    toolbarCallback.prepareMenu(menuBuilder);
                    return;
                }
                return;
        }
    }

    @Override
    public boolean onItemSelected(MediaToken menuBuilder, MenuItem menuItem) {
        switch (this.kind) {
            case 4: {
                boolean handled = false;
                // The ActionMenuView's click listener is cast to SignInListener and its target to
                // Toolbar, so a listener of another type throws ClassCastException. A missing
                // listener at either level returns false.
                androidx.appcompat.widget.o_2 clickListener = LibraryFields.get(ActionMenuView.class, this.value, "mOnMenuItemClickListener");
                if (clickListener != null) {
                    SignInListener signInListener = (SignInListener) clickListener;
                    Toolbar toolbar = (Toolbar) signInListener.target;
                    boolean selected;
                    // appcompat 1.3.1 has no menu providers: the toolbar's own listener gets the item.
                    g3_2 itemClickListener = LibraryFields.get(Toolbar.class, toolbar, "mOnMenuItemClickListener");
                    selected = itemClickListener != null ? ((l0_2) ((PositionListener) itemClickListener).owner).f.onMenuItemSelected(0, menuItem) : false;
                    if (selected) {
                        handled = true;
                    }
                    return handled;
                }
                return handled;
            }
            // Other kinds delegate to the toolbar's menu builder callback and report false when
            // none is set.
            default:
                MenuCallback callback = LibraryFields.get(Toolbar.class, this.value, "mMenuBuilderCallback");
                return callback != null && callback.onItemSelected(menuBuilder, menuItem);
        }
    }

    /**
     * These ContentInfo accessors serve kind 19 and read straight from the wrapped platform
     * object.
     */
    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.value;
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.value).getFlags();
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) this.value).getClip();
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) this.value).getSource();
    }

    /**
     * Kind 19 constructor; getClass() is called so that a null argument fails here with
     * NullPointerException.
     */
    public DispatchHolder(ContentInfo contentInfo) {
        this.kind = 19;
        contentInfo.getClass();
        this.value = (ContentInfo) contentInfo;
    }

    /**
     * Keeps a non-empty token from the event as the overlay token unless AdSettings reports flag
     * vk.Ic as true. It then maps the event code: 8152, 8153 and 8155 fire open, click and close
     * events with empty maps. 8157 clears the token, state and shown flag, so a token set from
     * that same event is dropped again. 8160 to 8162 fire a failure event carrying the code as a
     * string, for example "8161".
     */
    public void handleOverlayEvent(o01 o01Var) {
        MapTileSource mapTileSource = (MapTileSource) this.value;
        mapTileSource.getClass();
        String str = o01Var.b;
        int i = o01Var.a;
        if (!TextUtils.isEmpty(str)) {
            rk flag = vk.Ic;
            if (!((Boolean) AdSettings.instance.flags.read(flag)).booleanValue()) {
                mapTileSource.overlayToken = str;
            }
        }
        switch (i) {
            case 8152:
                mapTileSource.fireEvent(new HashMap(), "onLMDOverlayOpened");
                return;
            case 8153:
                mapTileSource.fireEvent(new HashMap(), "onLMDOverlayClicked");
                return;
            case 8155:
                mapTileSource.fireEvent(new HashMap(), "onLMDOverlayClose");
                return;
            case 8157:
                mapTileSource.overlayToken = null;
                mapTileSource.overlayState = null;
                mapTileSource.overlayShown = false;
                return;
            case 8160:
            case 8161:
            case 8162:
                HashMap hashMap = new HashMap();
                hashMap.put("error", String.valueOf(i));
                mapTileSource.fireEvent(hashMap, "onLMDOverlayFailedToOpen");
                return;
            default:
                return;
        }
    }

    /**
     * Only kind 19 gets a readable form wrapping the ContentInfo's own string; other kinds fall
     * back to Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 19:
                return "ContentInfoCompat{" + this.value + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Ignores the Void result and marks as succeeded the task of the completion source held one
     * holder deeper.
     */
    @Override
    public void onComplete(Object obj) {
        Void result = (Void) obj;
        ((TaskCompletionSource) ((DispatchHolder) this.value).value).task.succeed();
    }

    /**
     * Passes successful or cancelled tasks through unchanged and rewrites only failures whose
     * exception is an ApiError.
     */
    @Override
    public Object translateAppSetIdError(Task task) {
        MultiHolder multiHolder = (MultiHolder) this.value;
        if (task.isSuccessful() || task.canceled) {
            return task;
        }
        Exception error = task.getException();
        Exception exception = null;
        // Status 15 and 43000 become failed tasks with a fixed message, while 17 and 43001 to
        // 43003 start a new request on the second client instead. For any other status, exception
        // stays null and the original failed task is returned.
        if (error instanceof ApiError) {
            int statusCode = ((ApiError) error).status.statusCode;
            switch (statusCode) {
                case 15:
                    exception = new Exception("The operation to get app set ID timed out. Please try again later.");
                    break;
                case 17:
                case 43001:
                case 43002:
                case 43003:
                    // Fall back to the second source for these status codes.
                    LocationServiceClient client = (LocationServiceClient) multiHolder.second;
                    return client.request();
                case 43000:
                    exception = new Exception("Failed to get app set ID due to an internal error. Please try again later.");
                    break;
            }
            return exception != null ? TaskUtils.forException(exception) : task;
        }
        return task;
    }

    /**
     * Sends the stored BeginSignInRequest to the remote service: a SignInCallback binder that
     * completes source is written first, then the request. The receiving side must read the parcel
     * in that same order.
     */
    @Override
    public void accept(Object one, Object two) {
        RemoteClient client = (ServiceClient) one;
        TaskCompletionSource source = (TaskCompletionSource) two;
        SignInCallback callback = new SignInCallback(0, source);
        sg_2 proxy = (ServiceProxy) client.getService();
        BeginSignInRequest request = (BeginSignInRequest) this.value;
        Parcel parcel = proxy.i0();
        int code = ServiceConstants.code;
        parcel.writeStrongBinder(callback);
        ServiceConstants.writeParcelable(parcel, request);
        proxy.o0(parcel, 1);
    }

    /**
     * Relative corner values pass through unchanged; any other value is wrapped in an offset that
     * subtracts the source's offset, so an offset of 8 wraps it with -8.
     */
    @Override
    public CornerValue apply(CornerValue unaryOperator) {
        if (unaryOperator instanceof RelativeCornerValue) {
            return unaryOperator;
        }
        return new OffsetCornerValue(-(((ShapeSource) this.value).getOffset()), unaryOperator);
    }

    /**
     * Resolves the key by invoking the stored function on it.
     */
    @Override
    public Object resolve(LookupKey key) {
        return ((UnaryFunction) this.value).invoke(key);
    }

    /**
     * Starts a CoordinatesAndLogonTask for the held activity, passing the activity twice along
     * with the resources obtained from CityRelease.
     */
    @Override
    public void close() {
        Activity activity = (Activity) this.value;
        StopCoordinates resources = CityRelease.getInstance(activity).getResources();
        new CoordinatesAndLogonTask(activity, activity, resources).execute();
    }

    /**
     * Kind 28 constructor; only the request is kept, and the requester is not stored.
     */
    public DispatchHolder(ServiceRequester serviceRequester, BeginSignInRequest beginSignInRequest) {
        this.kind = 28;
        this.value = beginSignInRequest;
    }

    /**
     * Kind 29 wraps the flag in an AtomicBoolean so that it can be read and swapped atomically
     * across threads.
     */
    public DispatchHolder(boolean flag) {
        this.kind = 29;
        this.value = new AtomicBoolean(flag);
    }
}
