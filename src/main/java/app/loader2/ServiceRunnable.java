/*
 * Runs one of two actions for an AppMeasurementDynamiteService, chosen by mode, and hands the j0_2
 * listener to that action. Mode 0 prepares and finishes the service client, then queues a
 * BackgroundTask of kind 20 carrying freshly built app metadata. Any other mode requires the
 * instance's searchParamsHolder to be configured and dispatches the listener through it.
 */
package app.loader2;

import app.tasks.BackgroundTask;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzq;

public final class ServiceRunnable implements Runnable {
    public final com.google.android.gms.internal.measurement.j0_2 listener;
    public final AppMeasurementDynamiteService service;
    public final int mode;

    public ServiceRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, com.google.android.gms.internal.measurement.j0_2 resultListener, int i) {
        this.mode = i;
        this.service = appMeasurementDynamiteService;
        this.listener = resultListener;
    }

    @Override
    public final void run() {
        AppMeasurementDynamiteService appMeasurementDynamiteService;
        switch (this.mode) {
            case 0:
                appMeasurementDynamiteService = this.service;
                analytics.ServiceConnector serviceClient = appMeasurementDynamiteService.y.getServiceClient();
                com.google.android.gms.internal.measurement.j0_2 callback = this.listener;
                // prepare and finish run before buildAppMetadata(false), so the metadata is built
                // only after both calls.
                serviceClient.prepare();
                serviceClient.finish();
                zzq appMetadata = serviceClient.buildAppMetadata(false);
                serviceClient.submitTask(new BackgroundTask(serviceClient, appMetadata, callback, 20, false));
                return;
            default:
                appMeasurementDynamiteService = this.service;
                analytics.AnalyticsUtils searchParamsHolder = appMeasurementDynamiteService.y.searchParamsHolder;
                AppInstance.requireConfigured(searchParamsHolder);
                com.google.android.gms.internal.measurement.j0_2 dispatchCallback = this.listener;
                AppInstance appInstance = appMeasurementDynamiteService.y;
                // The flag passed is true only when enabledOverride is set and true; a null
                // override counts as false and is never unboxed.
                searchParamsHolder.dispatch(dispatchCallback, appInstance.enabledOverride != null && appInstance.enabledOverride.booleanValue());
                return;
        }
    }
}
