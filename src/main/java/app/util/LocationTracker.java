/*
 * Tracks the device's position from fused location updates and its compass heading from the
 * accelerometer and magnetometer, and reports both to the overridable onLocationUpdate hook. start
 * resets the last values, checks or requests location permission, begins location updates and
 * registers the two sensors; stop unregisters both. Fixes enter through updateLocation and
 * headings through onSensorChanged, and both leave through dispatchLocation, whose timestamp holds
 * both paths back for 500 ms after any dispatch.
 */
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.play_billing.MapHelper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.Arrays;

import app.callbacks.NoOpDialogListener;
import checks.Checks;
import app.dialog.DialogBuilder;
import app.glue.CompositeAdapter;
import app.support.ActivityClickListener;
import pl.solroren.mobilempk.R;

public class LocationTracker implements SensorEventListener {
    /**
     * Either permission is enough for ensureLocationPermission; onPermissionResult uses this list
     * to pick out the relevant results.
     */
    public static final String[] PERMISSIONS = {
            ACCESS_FINE_LOCATION,
            ACCESS_COARSE_LOCATION
    };
    @StringRes
    public final int titleRes;
    @Nullable
    public FusedLocationProviderClient locationClient;
    /**
     * The same instance is registered and removed, so each removal matches the earlier
     * registration.
     */
    public final UpdaterHolder locationCallback;
    /**
     * Stays true until a result for one of PERMISSIONS arrives; while true, start asks for
     * permission even without the GPS dialog flag.
     */
    public boolean needsPermission = true;
    /**
     * Milliseconds of the last dispatch, set by dispatchLocation.
     */
    public long lastUpdateTime;
    public SensorManager sensorManager;

    /**
     * Latest accelerometer and magnetometer readings; each flag turns true on the first reading of
     * its sensor, and a heading is computed only once both are set.
     */
    public final float[] gravity = new float[3];
    public final float[] geomagnetic = new float[3];
    public boolean hasGravity = false;
    public boolean hasGeomagnetic = false;

    public final float[] rotationMatrix = new float[9];
    public final float[] orientationAngles = new float[3];
    public final f1_2 headingFilter = new f1_2();

    /**
     * Built once from the first accepted fix; its declination shifts the magnetic azimuth toward
     * true north.
     */
    @Nullable
    public GeomagneticField geomagneticField;

    /**
     * Last accepted fix, or null; headings are dispatched only while this is set.
     */
    @Nullable
    public Location lastLocation;
    @Nullable
    public Integer lastHeading;

    public LocationTracker(@StringRes int titleRes) {
        headingFilter.c = new int[10];
        this.titleRes = titleRes;
        this.locationCallback = new UpdaterHolder(this);
    }

    /**
     * Accepts a fix only if it is non-null, not exactly at latitude and longitude 0, at least 500
     * ms after the last dispatch, and either the first one or moved by more than 5e-05 degrees in
     * latitude or longitude, about 5.5 m of latitude; 52.00000 to 52.00003 at the same longitude
     * differs by 3e-05 and is ignored.
     */
    public static void updateLocation(LocationTracker locationTracker, @Nullable Location location) {
        if (location != null && !(location.getLatitude() == 0 && location.getLongitude() == 0) && locationTracker.lastUpdateTime + 500 <= System.currentTimeMillis()) {
            if (locationTracker.lastLocation == null ||
                    Math.abs(locationTracker.lastLocation.getLatitude() - location.getLatitude()) > 5e-05 ||
                    Math.abs(locationTracker.lastLocation.getLongitude() - location.getLongitude()) > 5e-05
            ) {
                locationTracker.lastLocation = location;
                // Passes the current sensor heading unchanged and the fix's bearing truncated to
                // whole degrees, or null when the fix has none.
                locationTracker.dispatchLocation(
                        MapHelper.T(location.getLongitude()),
                        MapHelper.Q(location.getLatitude()),
                        locationTracker.lastHeading,
                        location.hasBearing() ? (int) location.getBearing() : null
                );
                // Uses the fix's altitude and the current time; later fixes do not rebuild it.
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
     * Empty hook for subclasses; heading is the sensor heading, position the fix bearing, and
     * either may be null.
     */
    public void onLocationUpdate(int longitude, int latitude, @Nullable Integer heading, @Nullable Integer position) {
    }

    /**
     * The timestamp is set before the hook runs, so a hook that throws still starts the 500 ms
     * hold; the throwable is logged rather than passed on.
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
     * Returns true only when fine or coarse permission is granted and the GPS provider is on,
     * starting updates first if asked. Granted but GPS off shows an optional enable-GPS dialog and
     * returns false. Not granted always returns false; with doRequest set it first shows a
     * rationale dialog, when the caller asks for the GPS dialog or the system says a rationale is
     * due, or else requests permission directly.
     */
    public final boolean ensureLocationPermission(Activity context, boolean doRequest, boolean showRequestGpsDialog, boolean startUpdates) {
        if (ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                LocationManager locationManager = (LocationManager) context.getSystemService(
                        Context.LOCATION_SERVICE);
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
                        dialogBuilder.setNegativeButton(R.string.no, new NoOpDialogListener(1));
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
                if (showRequestGpsDialog || ActivityCompat.shouldShowRequestPermissionRationale(context, ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(context, ACCESS_COARSE_LOCATION)) {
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
     * Handles only request code 101, the one requestPermissions uses. Results are scanned in
     * order: any entry for a listed permission clears needsPermission, and the first granted one
     * starts updates and ends the scan, so fine denied then coarse granted still starts updates.
     */
    public final void onPermissionResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            for (int i = 0; i < grantResults.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                if (Arrays.asList(PERMISSIONS).contains(permission)) {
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
     * Requests high-accuracy fixes with both the normal and the fastest interval at 1000 ms. An
     * existing client first drops the callback so it is not left registered twice, and fixes
     * arrive on the calling thread's looper, which must exist.
     */
    @SuppressWarnings("MissingPermission")
    public final void requestLocationUpdates(Activity context) {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000L);
        locationRequest.setFastestInterval(1000L);
        FusedLocationProviderClient client = this.locationClient;
        if (client == null) {
            this.locationClient = LocationServices.getFusedLocationProviderClient(context);
        } else {
            client.removeLocationUpdates(locationCallback);
        }
        Looper looper = Looper.myLooper();
        Checks.notNull(looper, "invalid null looper");
        this.locationClient.requestLocationUpdates(locationRequest, locationCallback, looper);
        // The last known fix goes to the adapter on the main thread.
        CompositeAdapter completeListener = new CompositeAdapter(3, this);
        // The success listener is tied to the activity, so it is dropped when the activity stops.
        this.locationClient.getLastLocation().addOnSuccessListener(context, completeListener::onResult);
    }

    public void requestPermissions(Activity context) {
        ActivityCompat.requestPermissions(context, LocationTracker.PERMISSIONS, 101);
    }

    /**
     * Clearing lastLocation and lastHeading lets the first fix and first heading after a start
     * pass the change checks. A null context stops here with nothing registered. Permission is
     * requested when the caller wants the GPS dialog or no permission result has arrived yet.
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
                // An existing manager first drops this listener so a repeated start does not
                // register it twice.
                this.sensorManager.unregisterListener(this);
            }
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor magField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            // Both sensors are required; if either is missing, no headings are produced.
            if (accelerometer != null && magField != null) {
                sensorManager.registerListener(this, accelerometer,
                        SensorManager.SENSOR_DELAY_UI);
                sensorManager.registerListener(this, magField,
                        SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /**
     * Removes location updates and sensor listeners but keeps lastLocation and lastHeading; a
     * SecurityException is logged.
     */
    public final synchronized void stop(Activity context) {
        AppLog.getInstance();
        try {
            if (locationClient != null) {
                locationClient.removeLocationUpdates(locationCallback);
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

    /**
     * Drops events within 500 ms of the last dispatch. The azimuth in radians becomes whole
     * degrees, is corrected by declination when known and folded into 0..360: azimuth -0.5 rad
     * gives -28, adding a declination of 6.2 truncates to -21, then 339.
     */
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

            if (hasGravity && hasGeomagnetic) {
                SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
                SensorManager.getOrientation(rotationMatrix, orientationAngles);

                int angle = (int) Math.toDegrees(orientationAngles[0]);

                GeomagneticField geomagneticLocal = this.geomagneticField;
                if (geomagneticLocal != null) {
                    angle = (int) (angle + geomagneticLocal.getDeclination());
                }

                if (angle < 0) {
                    angle += 360;
                }

                if (angle > 360) {
                    angle = angle % 360;
                }

                int value = headingFilter.l(angle);

                // A heading goes out only with a known location, and only if it is the first or
                // differs from the last by 18 degrees or more: 100 to 115 is held, 100 to 118 is
                // sent. The difference does not wrap, so 355 to 5 counts as 350.
                if ((this.lastLocation != null) && (this.lastHeading == null || Math.abs(value - this.lastHeading) >= 18)) {
                    this.lastHeading = value;
                    dispatchLocation(
                            MapHelper.T(this.lastLocation.getLongitude()),
                            MapHelper.Q(this.lastLocation.getLatitude()),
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
