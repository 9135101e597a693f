package app.util;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.compose.runtime.f1_2;

import com.google.android.gms.internal.play_billing.j_2;
import com.google.android.gms.location.LocationRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.api.ApiClient;
import app.api.ApiOptions;
import app.api.ApiSettings;
import app.arrays.ArrayUtils;
import app.builders.CallBuilder;
import app.calls.UnregisterMethod;
import checks.Checks;
import app.compat.Permissions;
import app.dialog.DialogBuilder;
import app.features.FeatureSets;
import app.glue.ApiManager;
import app.glue.CompositeAdapter;
import app.glue.LifecycleHost;
import app.glue.LifecycleHosts;
import app.glue.ListenerKey;
import app.glue.QueuedCall;
import app.glue.RegistrationPair;
import app.glue.RegistrationTask;
import app.lambdas.DispatchAction;
import app.location.FusedLocationClient;
import app.locationapi.LocationServicesEntry;
import app.locationapi.PriorityChecks;
import app.registration.RegistrationSpec;
import app.support.ActivityClickListener;
import app.support.PlainClickListener;
import app.support.RegisterMethod;
import app.tasks.CompletionEntry;
import app.tasks.ListenerBinding;
import app.tasks.PendingTask;
import app.tasks.StopCallback;
import tasks.TaskRunners;
import app.tasks.TaskSource;
import pl.solroren.mobilempk.R;

/**
 * Tracks the device location through the fused client and the compass heading from accelerometer
 * and magnetometer. Both reach onLocationUpdate through dispatchLocation, at most once per 500 ms.
 */
public class LocationTracker implements SensorEventListener {
    public static final String[] PERMISSIONS = {
            ACCESS_FINE_LOCATION,
            ACCESS_COARSE_LOCATION
    };
    @StringRes
    public final int titleRes;
    @Nullable
    public FusedLocationClient locationClient;
    public final UpdaterHolder locationCallback;
    public boolean needsPermission = true;
    public long lastUpdateTime;
    public SensorManager sensorManager;

    public final float[] gravity = new float[3];
    public final float[] geomagnetic = new float[3];
    public boolean hasGravity = false;
    public boolean hasGeomagnetic = false;

    public final float[] rotationMatrix = new float[9];
    public final float[] orientationAngles = new float[3];
    public final f1_2 headingFilter = new f1_2();

    @Nullable
    public GeomagneticField geomagneticField;

    @Nullable
    public Location lastLocation;
    @Nullable
    public Integer lastHeading;

    /**
     * The filter's c array gets ten ints here, before onSensorChanged can pass any angle through
     * l().
     */
    public LocationTracker(@StringRes int titleRes) {
        headingFilter.c = new int[10];
        this.titleRes = titleRes;
        this.locationCallback = new UpdaterHolder(this);
    }

    /**
     * Nulls and fixes at exactly (0, 0) are dropped. So is anything within 500 ms of the last
     * dispatch. A fix is sent only if latitude or longitude moved more than 5e-05 degrees, about
     * 5.5 m of latitude.
     */
    public static void updateLocation(LocationTracker locationTracker, @Nullable Location location) {
        if (location != null && !(location.getLatitude() == 0 && location.getLongitude() == 0) && locationTracker.lastUpdateTime + 500 <= System.currentTimeMillis()) {
            if (locationTracker.lastLocation == null ||
                    Math.abs(locationTracker.lastLocation.getLatitude() - location.getLatitude()) > 5e-05 ||
                    Math.abs(locationTracker.lastLocation.getLongitude() - location.getLongitude()) > 5e-05
            ) {
                locationTracker.lastLocation = location;
                locationTracker.dispatchLocation(
                        j_2.T(location.getLongitude()),
                        j_2.Q(location.getLatitude()),
                        locationTracker.lastHeading,
                        location.hasBearing() ? (int) location.getBearing() : null
                );
                // Declination is built once, from the first dispatched fix, and is kept for all
                // later fixes.
                if (locationTracker.geomagneticField == null) {
                    locationTracker.geomagneticField = new GeomagneticField(
                            (float) locationTracker.lastLocation.getLatitude(),
                            (float) locationTracker.lastLocation.getLongitude(),
                            (float) locationTracker.lastLocation.getAltitude(),
                            System.currentTimeMillis()
                    );
                }
            }

        }
    }

    /**
     * Hook for subclasses; the default ignores every update.
     */
    public void onLocationUpdate(int longitude, int latitude, @Nullable Integer heading, @Nullable Integer position) {
    }

    /**
     * The time is stamped before the hook runs, so a hook that throws still starts the 500 ms
     * quiet window. Throwables are logged, not propagated, so sensor and location callbacks keep
     * running.
     */
    public final void dispatchLocation(int longitude, int latitude, @Nullable Integer heading, @Nullable Integer position) {
        try {
            lastUpdateTime = System.currentTimeMillis();
            onLocationUpdate(longitude, latitude, heading, position);
        } catch (Throwable th) {
            AppLog.getInstance().logThrowable(th);
        }
    }

    /**
     * Returns true only when a location permission is granted and the GPS provider is on. Coarse
     * permission alone counts as granted. Without permission it returns false. If doRequest is
     * set, it shows the rationale dialog (always when showRequestGpsDialog is set) or requests
     * directly.
     */
    public final boolean ensureLocationPermission(Activity context, boolean doRequest, boolean showRequestGpsDialog, boolean startUpdates) {
        if (Permissions.check(context, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || Permissions.check(context, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                LocationManager locationManager = (LocationManager) context.getSystemService(
                        Context.LOCATION_SERVICE);
                // A null LocationManager is handled the same as disabled GPS.
                if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (startUpdates) {
                        requestLocationUpdates(context);
                    }
                    return true;
                } else {
                    if (showRequestGpsDialog) {
                        DialogBuilder dialogBuilder = new DialogBuilder(context);
                        ((androidx.appcompat.app.e_2) dialogBuilder.params).g = context.getString(R.string.enableGps);
                        dialogBuilder.setPositiveButton(R.string.yes, new ActivityClickListener(context, 1));
                        dialogBuilder.setNegativeButton(R.string.no, new PlainClickListener(1));
                        dialogBuilder.create().show();
                    }
                    return false;
                }
            } catch (SecurityException e) {
                AppLog.getInstance().logThrowable(e);
                return false;
            }
        } else {
            if (doRequest) {
                if (showRequestGpsDialog || Permissions.shouldShowRationale(context, ACCESS_FINE_LOCATION) || Permissions.shouldShowRationale(context, ACCESS_COARSE_LOCATION)) {
                    DialogBuilder dialogBuilder = new DialogBuilder(context);
                    dialogBuilder.setTitle(titleRes);
                    ((androidx.appcompat.app.e_2) dialogBuilder.params).p = new DismissRefreshListener(this, context);
                    dialogBuilder.setPositiveButton(android.R.string.ok, new AppUpdateClickListener(this, context));
                    dialogBuilder.create().show();
                } else {
                    requestPermissions(context);
                }
            }
            return false;
        }
    }

    /**
     * 101 matches the code sent by requestPermissions. Any result for one of PERMISSIONS clears
     * needsPermission, even a denial, so start() stops forcing the request. The first granted
     * entry starts updates and ends the loop.
     */
    public final void onPermissionResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            for (int i = 0; i < grantResults.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                if (ArrayUtils.contains(permission, PERMISSIONS)) {
                    needsPermission = false;
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        AppLog.getInstance();
                        requestLocationUpdates(context);
                        return;
                    }
                }
            }
        }
    }

    /**
     * An existing client first drops its previous registration, so repeated calls leave a single
     * registration.
     */
    @SuppressWarnings("MissingPermission")
    public final void requestLocationUpdates(Activity context) {
        LocationRequest locationRequest = new LocationRequest();
        PriorityChecks.validate(100);
        locationRequest.y = 100;
        // interval change: derived intervals that followed the old interval follow the new one
        long fastestInterval = locationRequest.A;
        long interval = locationRequest.z;
        // A fastest interval still at interval / 6 follows the new interval: 1000 / 6 = 166.
        if (fastestInterval == interval / 6L) {
            locationRequest.A = 166L;
        }
        if (locationRequest.G == interval) {
            locationRequest.G = 1000L;
        }
        locationRequest.z = 1000L;
        locationRequest.A = 1000L;
        FusedLocationClient client = this.locationClient;
        if (client == null) {
            // reading the field runs the entry class's static initialization
            int marker = LocationServicesEntry.MARKER;
            this.locationClient = new FusedLocationClient(context, context, FusedLocationClient.LOCATION_API, ApiOptions.NONE, ApiSettings.DEFAULT);
        } else {
            client.removeUpdates(locationCallback);
        }
        ApiClient apiClient = this.locationClient;
        UpdaterHolder callback = locationCallback;
        // Updates are delivered on the calling thread's looper; a thread without one fails the
        // null check.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.myLooper();
            Checks.notNull(looper, "invalid null looper");
        }
        String simpleName = UpdaterHolder.class.getSimpleName();
        com.android.billingclient.api.a_2 listenerHolder = new com.android.billingclient.api.a_2(looper, callback, simpleName);
        ListenerBinding binding = new ListenerBinding();
        binding.client = apiClient;
        binding.active = true;
        binding.holder = listenerHolder;
        DispatchAction registerAction = new DispatchAction(6, binding, locationRequest);
        RegistrationSpec spec = new RegistrationSpec();
        spec.registerAction = registerAction;
        spec.unregisterAction = binding;
        spec.holder = listenerHolder;
        spec.methodKey = 2436;
        ListenerKey key = (ListenerKey) listenerHolder.b;
        Checks.notNull(key, "Key must not be null");
        com.android.billingclient.api.a_2 holder = (com.android.billingclient.api.a_2) spec.holder;
        int methodKey = spec.methodKey;
        RegisterMethod registerMethod = new RegisterMethod(spec, holder, methodKey);
        UnregisterMethod unregisterMethod = new UnregisterMethod(spec, key);
        // Enqueueing stops here if the holder was released after the spec was built.
        Checks.notNull((ListenerKey) holder.b, "Listener has already been released.");
        ApiManager manager = apiClient.manager;
        TaskSource taskSource = new TaskSource();
        manager.prepareCall(taskSource, methodKey, apiClient);
        RegistrationTask registrationTask = new RegistrationTask(new RegistrationPair(registerMethod, unregisterMethod), taskSource);
        AtomicInteger counter = manager.callCounter;
        QueuedCall queuedCall = new QueuedCall(registrationTask, counter.get(), apiClient);
        Handler handler = manager.handler;
        // The registration runs on the manager's handler, not on this thread. The call counter
        // read at enqueue time travels with it.
        handler.sendMessage(handler.obtainMessage(8, queuedCall));
        ApiClient readClient = this.locationClient;
        CallBuilder callBuilder = CallBuilder.create();
        callBuilder.features = FeatureSets.LOCATION;
        callBuilder.methodKey = 2414;
        // A second call on the same client; its completion goes to the adapter on the main runner.
        PendingTask task = readClient.runCall(0, callBuilder.build());
        CompositeAdapter completeListener = new CompositeAdapter(3, this);
        CompletionEntry entry = new CompletionEntry(TaskRunners.MAIN, completeListener);
        task.listeners.enqueue(entry);
        LifecycleHost host = LifecycleHosts.of(context);
        StopCallback stopCallback;
        // Locked so that concurrent calls share one StopCallback, found under "TaskOnStopCallback"
        // or created once.
        synchronized (host) {
            stopCallback = (StopCallback) host.findCallback(StopCallback.class, "TaskOnStopCallback");
            if (stopCallback == null) {
                stopCallback = new StopCallback(host);
            }
        }
        ArrayList entries = stopCallback.entries;
        synchronized (entries) {
            // Held weakly so the stop callback does not keep the completion entry alive.
            entries.add(new WeakReference(entry));
        }
        // Flushed only after the entry is queued and tracked by the stop callback.
        task.flushListeners();
    }

    public void requestPermissions(Activity context) {
        Permissions.request(context, LocationTracker.PERMISSIONS, 101);
    }

    /**
     * Clearing the last fix and heading lets the first new ones dispatch at once. Permission is
     * requested when the dialog is wanted or is still flagged as needed.
     */
    public final synchronized void start(Activity context, boolean showRequestGpsDialog) {
        AppLog.getInstance();
        lastLocation = null;
        lastHeading = null;
        if (context == null) {
            AppLog.getInstance();
            new RuntimeException("Brak podanego kontekstu");
        } else {
            ensureLocationPermission(
                    context,
                    showRequestGpsDialog || needsPermission,
                    showRequestGpsDialog,
                    true
            );

            if (sensorManager == null) {
                this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            } else {
                // Unregistering first keeps a repeated start from doubling sensor events.
                this.sensorManager.unregisterListener(this);
            }
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor magField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            // Heading needs both sensors; if either is missing, only location updates flow.
            if (accelerometer != null && magField != null) {
                sensorManager.registerListener(this, accelerometer,
                        SensorManager.SENSOR_DELAY_UI);
                sensorManager.registerListener(this, magField,
                        SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public final synchronized void stop(Activity context) {
        AppLog.getInstance();
        try {
            if (locationClient != null) {
                locationClient.removeUpdates(locationCallback);
            }
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        } catch (SecurityException e) {
            AppLog.getInstance().logThrowable(e);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final synchronized void onSensorChanged(SensorEvent sensorEvent) {

        try {
            if (lastUpdateTime + 500 > System.currentTimeMillis()) {
                return;
            }

            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                System.arraycopy(sensorEvent.values, 0, gravity, 0,
                        sensorEvent.values.length);
                hasGravity = true;
            } else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                System.arraycopy(sensorEvent.values, 0, geomagnetic, 0,
                        sensorEvent.values.length);
                hasGeomagnetic = true;
            }

            // One reading from each sensor is needed before a rotation matrix can be built.
            if (hasGravity && hasGeomagnetic) {
                SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
                SensorManager.getOrientation(rotationMatrix, orientationAngles);

                // Azimuth in radians, -π to π, becomes -180 to 180 degrees. Declination then
                // shifts it from magnetic to true north once a fix exists.
                int angle = (int) Math.toDegrees(orientationAngles[0]);

                GeomagneticField geomagneticLocal = this.geomagneticField;
                if (geomagneticLocal != null) {
                    angle = (int) (angle + geomagneticLocal.getDeclination());
                }

                // For example, -30 becomes 330.
                if (angle < 0) {
                    angle += 360;
                }

                // Only values above 360 wrap; exactly 360 is kept.
                if (angle > 360) {
                    angle = angle % 360;
                }

                int value = headingFilter.l(angle);

                // Sent only with a known location and when the filtered heading moved at least 18
                // degrees. The difference is not wrapped, so 355 against 5 counts as 350.
                if ((this.lastLocation != null) && (this.lastHeading == null || Math.abs(value - this.lastHeading) >= 18)) {
                    this.lastHeading = value;
                    dispatchLocation(
                            j_2.T(this.lastLocation.getLongitude()),
                            j_2.Q(this.lastLocation.getLatitude()),
                            this.lastHeading,
                            this.lastLocation.hasBearing() ? (int) this.lastLocation.getBearing() : null
                    );
                }
            }
        } catch (Throwable th) {
            AppLog.getInstance().logThrowable(th);
        }
    }
}
