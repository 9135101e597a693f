/*
 * Multi-purpose callback object: the constructor's kind decides what value holds, and each
 * interface method casts value to the one type it expects, so a method meant for another kind
 * fails with ClassCastException. Kinds 12 and 13 carry spring animation data, kind 3 remembers
 * pointers still down between calls to convertPointerEvents, and the remaining methods forward to
 * the fragment, activity, service, uploader or sdk that value refers to. Only close branches on
 * kind.
 */
package app.ui.helpers;

import android.app.Activity;
import android.app.Service;
import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.compose.ui.platform.AndroidComposeView;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.y0_2;

import app.signin.SignInCallback;
import app.signin.SignInResult;

import app.util.AppLog;
import app.util.AppUtils;
import app.util.City;
import app.util.CityRelease;
import app.util.ResourceHandle;
import app.util.ResultCallback;

import app.credentials.CredentialError;

import java.io.File;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.loader.TimetableStore;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.CityDeleteActivity;
import pl.solroren.mobilempk.ui.FavoritesFragment;
import pl.solroren.mobilempk.ui.LogonActivity;
import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;
import pl.solroren.mobilempk.ui.StartActivity;

import app.viewmodel.ViewModelFactory;

import app.loader2.AppInstance;
import app.loader2.BundleUploader;
import app.loader2.ClientCallback;
import app.loader2.LoaderDialogHolder;
import app.loader2.LogSinkSet;
import app.loader2.UiCallbackHandler;

import app.pointer.PointerChange;
import app.pointer.PointerSnapshot;
import app.pointer.RawPointer;

import app.ui.SearchParamOptionClickListener;
import app.ui.SplashStartupTask;

import app.anim.AnimVector;
import app.anim.AnimationTables;
import app.anim.ComponentSpring;
import app.animation.PathResolver;
import app.animation.PathSource;
import app.anim.VectorSpec;

import app.core.ProcessedEvent;
import app.events.Callback;
import app.sparse.LongSparseMap;
import holders.ContextHolder;
import app.tasks.DispatchTask;

public final class ActivityCallbackHandler implements ClientCallback, ResourceHandle, SignInCallback, ResultCallback, PathResolver, VectorSpec {
    public final int kind;
    public final Object value;

    /**
     * Kind 12: one ComponentSpring per vector component, each with the shared damping and
     * stiffness and that component's value; a vector of size 3 yields a three-element array read
     * back through get.
     */
    public ActivityCallbackHandler(AnimVector vector, float damping, float stiffness) {
        this.kind = 12;
        int size = vector.size();
        ComponentSpring[] springs = new ComponentSpring[size];
        // one spring per vector component
        for (int i = 0; i < size; i++) {
            springs[i] = new ComponentSpring(damping, stiffness, vector.get(i));
        }
        this.value = springs;
    }

    /**
     * Kind 13: wraps either a kind-12 handler (when a vector is given) or a UiCallbackHandler
     * built from damping and stiffness alone in a ViewModelFactory, which the animation methods
     * below delegate to.
     */
    public ActivityCallbackHandler(float damping, float stiffness, AnimVector vector) {
        this.kind = 13;
        int[] lookup = AnimationTables.lookup;
        this.value = new ViewModelFactory(vector != null ? new ActivityCallbackHandler(vector, damping, stiffness) : new UiCallbackHandler(damping, stiffness));
    }

    public ActivityCallbackHandler(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Kind 3: starts with an empty pointer map that convertPointerEvents fills and drains, so one
     * instance must see one event stream in order.
     */
    public ActivityCallbackHandler() {
        this.kind = 3;
        this.value = new LongSparseMap(null);
    }

    /**
     * Turns the raw pointers in the holder into PointerChange entries keyed by id, pairing each
     * with what this handler remembered from the prior event for that id.
     */
    public ProcessedEvent convertPointerEvents(LoaderDialogHolder loaderDialogHolder, AndroidComposeView androidComposeView) {
        List list = (List) loaderDialogHolder.holder;
        LongSparseMap previous = (LongSparseMap) this.value;
        List pointers = list;
        LongSparseMap changes = new LongSparseMap(pointers.size());
        int size = pointers.size();
        for (int i = 0; i < size; i++) {
            RawPointer pointer = (RawPointer) pointers.get(i);
            long id = pointer.id;
            PointerSnapshot snapshot = (PointerSnapshot) previous.get(id);
            // A pointer with no snapshot is treated as new: previous uptime and position equal the
            // current ones and previousDown is false, so it shows no movement.
            long previousUptime = snapshot == null ? pointer.uptime : snapshot.uptime;
            long previousPosition = pointer.position;
            boolean previousDown = false;
            if (snapshot != null) {
                boolean down = snapshot.down;
                // screen to local: minus the view's place on the screen (Offset packs x high, y low)
                int[] origin = new int[2];
                androidComposeView.getLocationOnScreen(origin);
                // Example: snapshot screen position (150, 300) with the view at (100, 200) on
                // screen gives previous local (50, 100); the mask keeps a negative y's sign bits
                // from spilling into x.
                long screenPosition = (long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (snapshot.screenPosition >> 32)) - origin[0]) << 32
                        | (Float.floatToRawIntBits(Float.intBitsToFloat((int) snapshot.screenPosition) - origin[1]) & 0xffffffffL);
                previousDown = down;
                previousPosition = screenPosition;
            }
            changes.put(new PointerChange(pointer.id, pointer.uptime, pointer.position, pointer.down, pointer.pressure, previousUptime, previousPosition, previousDown, pointer.type, pointer.historical, pointer.scrollDelta, pointer.originalPosition), pointer.id);
            // Only pointers still down are remembered, with their screen position; a released
            // pointer is dropped so a later pointer reusing the id starts fresh.
            if (pointer.down) {
                previous.put(new PointerSnapshot(pointer.uptime, pointer.screenPosition, pointer.down), pointer.id);
            } else {
                previous.remove(pointer.id);
            }
        }
        ProcessedEvent event = new ProcessedEvent();
        event.changes = changes;
        event.source = loaderDialogHolder;
        return event;
    }

    @Override
    public void onResult(Object obj) {
        // Takes the chosen minimum change time as an Integer, stores it under CFG_MIN_CHANGE_TIME
        // in the city settings and redraws the summary in the listener's dialog view; a
        // non-Integer argument throws ClassCastException.
        SearchParamOptionClickListener listener = (SearchParamOptionClickListener) this.value;
        SearchConnectionParamFragment fragment = listener.fragment;
        short[][] profileParams = SearchConnectionParamFragment.SEARCH_PROFILE_PARAMS;
        CityRelease.getInstance(fragment.requireActivity()).settings.putIntegerValue("CFG_MIN_CHANGE_TIME", (Integer) obj);
        fragment.fillSummary(listener.dialogView);
    }

    /**
     * The four animation methods below serve kind 13 only, delegating to the wrapped
     * ViewModelFactory; isInfinite reports a finite spec.
     */
    @Override
    public long getDuration(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((ViewModelFactory) this.value).getDuration(initialValue, targetValue, initialVelocity);
    }

    @Override
    public boolean isInfinite() {
        return false;
    }

    // kind selects which owner this handler was created for
    @Override
    public void close() throws IOException {
        Object target = this.value;
        switch (this.kind) {
            case 5:
                FavoritesFragment favoritesFragment = (FavoritesFragment) target;
                // Kind 5: clears the loader's action listeners, saves and refreshes the list, with
                // each CityRelease lookup waiting until ready before its loader is touched; any
                // failure is shown in an error dialog and not rethrown.
                try {
                    CityRelease cityRelease = CityRelease.getInstance(favoritesFragment.getActivity());
                    cityRelease.waitUntilReady();
                    ((ArrayList) cityRelease.loader.actionListeners).clear();
                    CityRelease refreshed = CityRelease.getInstance(favoritesFragment.getActivity());
                    refreshed.waitUntilReady();
                    refreshed.loader.save();
                    ((BaseAdapter) favoritesFragment.getListAdapter()).notifyDataSetChanged();
                    return;
                } catch (Throwable e) {
                    AppLog.getInstance().showErrorDialog(e, favoritesFragment.getActivity(), true);
                    return;
                }
            case 7:
                SearchConnectionParamFragment searchConnectionParamFragment = (SearchConnectionParamFragment) target;
                CityRelease release = CityRelease.getInstance(searchConnectionParamFragment.requireActivity());
                short[][] profileParams = SearchConnectionParamFragment.SEARCH_PROFILE_PARAMS;
                // Kind 7: switches online search off, then refreshes the stop labels before
                // rerunning the search with the current parameters and false as its second
                // argument.
                release.settings.putBooleanValue(Boolean.FALSE, "CFG_ONLINE_SEARCH_MODE");
                searchConnectionParamFragment.refreshStopLabels();
                searchConnectionParamFragment.validateAndSearch(searchConnectionParamFragment.buildCurrentParams(), false);
                return;
            default:
                // Any kind other than 5, 7 and 10 lands here, recording the current time under
                // CFG_LAST_UPDATE_CHECK_DATE, so value must then be a StartActivity.
                AppUtils.storeCurrentTime((StartActivity) target, "CFG_LAST_UPDATE_CHECK_DATE");
                return;
            case 10:
                ContextHolder contextHolder = (ContextHolder) target;
                Activity activity = (Activity) contextHolder.value;
                Collator collator = AppUtils.collator;
                // Kind 10: removes the settimgs directory under the timetable root, then the
                // current city's files if a city is set, and only then confirms with a toast and
                // finishes the activity.
                File file = new File(TimetableStore.getRootDir(activity), "settimgs");
                if (file.exists()) {
                    AppUtils.deleteRecursively(file);
                }
                City city = ((SplashStartupTask) contextHolder.context).currentCity;
                if (city != null) {
                    CityDeleteActivity.deleteCityFiles(activity, city.cityId);
                }
                Toast.makeText(activity, R.string.dataRemoved, Toast.LENGTH_LONG).show();
                activity.finish();
                return;
        }
    }

    @Override
    public PathSource get(int index) {
        // Kind 12: returns the spring for one vector component; an index outside the vector's size
        // throws ArrayIndexOutOfBoundsException.
        return ((ComponentSpring[]) this.value)[index];
    }

    @Override
    public AnimVector getValue(long playTime, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((ViewModelFactory) this.value).getValue(playTime, initialValue, targetValue, initialVelocity);
    }

    @Override
    public AnimVector getVelocity(long playTime, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((ViewModelFactory) this.value).getVelocity(playTime, initialValue, targetValue, initialVelocity);
    }

    @Override
    public AnimVector getEndVelocity(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((ViewModelFactory) this.value).getEndVelocity(initialValue, targetValue, initialVelocity);
    }

    /**
     * Forwards the upload response unchanged to the BundleUploader held in value.
     */
    @Override
    public void onResponse(String url, int status, Throwable error, byte[] body, Map headers) {
        ((BundleUploader) this.value).onResponse(url, status, error, body, headers);
    }

    public LogSinkSet getLogSinks() {
        // Obtains the AppInstance bound to the service and checks that its log sinks are
        // initialized before handing them out.
        LogSinkSet logSinkSet = AppInstance.obtain((Service) this.value, null, null).logSinks;
        AppInstance.checkInitialized(logSinkSet);
        return logSinkSet;
    }

    public void onCredentialResult(Object obj) {
        LogonActivity logonActivity = (LogonActivity) this.value;
        CredentialError error = (CredentialError) obj;
        // The error is posted to the activity's handler to run later, while logging happens at
        // once on the calling thread.
        logonActivity.handler.post(new DispatchTask(7, this, error));
        AppLog.getInstance().logThrowable("credentialManager: ", error, true);
    }

    public void onLogonResult(Object obj) {
        LogonActivity logonActivity = (LogonActivity) this.value;
        SignInResult result = (SignInResult) obj;
        // The sign-in result is handed to the UI thread wrapped in task 6; nothing else is done
        // here.
        logonActivity.runOnUiThread(new DispatchTask(6, this, result));
    }

    public void registerEventListener(Callback callback) {
        c1_2 sdk = (c1_2) this.value;
        y0_2 listener;
        // Under the lock on sdk.c, a callback already present by equals is rejected with a
        // warning, so one callback gets at most one y0_2 wrapper.
        synchronized (sdk.c) {
            int i = 0;
            while (true) {
                if (i >= sdk.c.size()) {
                    listener = new y0_2(callback);
                    sdk.c.add(new Pair(callback, listener));
                    break;
                } else if (callback.equals(((Pair) sdk.c.get(i)).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                } else {
                    i++;
                }
            }
        }
        // Registration with sdk.f is tried directly after the lock is released; if sdk.f is null
        // or any listed exception is thrown, a p0_2 built with the listener and 2 goes to sdk.b
        // instead.
        if (sdk.f != null) {
            try {
                sdk.f.registerOnMeasurementEventListener(listener);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        sdk.b(new p0_2(sdk, listener, 2));
    }
}
