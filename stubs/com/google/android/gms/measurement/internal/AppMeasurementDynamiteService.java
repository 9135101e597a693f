// Stand-in for the Google Analytics dynamite service: y is the measurement core it serves.
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
    public app.loader2.AppInstance y;
}
