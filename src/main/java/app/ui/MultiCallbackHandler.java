/*
 * Serves several callback interfaces from one class: kind records which role an instance plays,
 * and target holds the object that role acts on, cast to the needed type at each use. The
 * three-array constructor instead builds a grid of PathSegment arrays, one row per interval
 * between consecutive distances, and stores it as target with kind 5. onResult saves a walking
 * setting through a SearchParamOptionClickListener's fragment. f and h report elapsed time to a
 * TimingTracker's reporter, get returns target as a PathSource for any index, and close dispatches
 * on kind. Calling a method whose role does not match target throws ClassCastException.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.ads.nt0;

import app.util.AppUtils;
import app.util.CityRelease;
import app.util.ResourceHandle;
import app.util.ResultCallback;
import metrics.TimingTracker;
import path.PathSegment;
import app.animation.PathSource;
import path.PathSourceList;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.CityUpdateActivity;
import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;
import pl.solroren.mobilempk.ui.SendErrorReportActivity;
import pl.solroren.mobilempk.ui.StartActivity;
import holders.ContextHolder;

public final class MultiCallbackHandler implements ResourceHandle, ResultCallback, PathSourceList, nt0 {

    public final int kind;

    public final Object target;

    public MultiCallbackHandler(WorkDatabase workDatabase) {
        this.kind = 7;
        this.target = workDatabase;
    }

    public MultiCallbackHandler(int mode, Object params) {
        this.kind = mode;
        this.target = params;
    }

    public MultiCallbackHandler(int[] commandTypes, float[] pathDistances, float[][] segmentPointCoords) {
        this.kind = 5;
        // One track lies between each pair of neighbouring distances, so 4 distances give 3
        // tracks. segmentPointCoords needs at least pathDistances.length entries, and commandTypes
        // needs at least trackCount.
        int trackCount = pathDistances.length - 1;
        PathSegment[][] result = new PathSegment[trackCount][];
        // Both values carry across tracks: a type other than 0 to 5 keeps the previous track's
        // type, which starts at 1. Type 0 maps to 3, types 1, 2, 4 and 5 map to themselves, and
        // type 3 flips between 1 and 2. For example, types [1, 3, 3] give 1, 2, 1.
        int lastDirection = 1;
        int currentTrackType = 1;
        for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
            int segmentType = commandTypes[trackIndex];
            if (segmentType != 0) {
                if (segmentType != 1) {
                    if (segmentType != 2) {
                        if (segmentType != 3) {
                            if (segmentType == 5) {
                                currentTrackType = 5;
                            } else if (segmentType == 4) {
                                currentTrackType = 4;
                            }
                        } else {
                            // type 3 alternates between the two directions
                            if (lastDirection != 1) {
                                lastDirection = 1;
                            } else {
                                lastDirection = 2;
                            }
                            currentTrackType = lastDirection;
                        }
                    } else {
                        lastDirection = 2;
                        currentTrackType = lastDirection;
                    }
                } else {
                    lastDirection = 1;
                    currentTrackType = lastDirection;
                }
            } else {
                currentTrackType = 3;
            }

            float[] startPoint = segmentPointCoords[trackIndex];
            float[] endPoint = segmentPointCoords[trackIndex + 1];

            float startDistance = pathDistances[trackIndex];
            float endDistance = pathDistances[trackIndex + 1];

            // Each segment uses one x,y pair, so the count is half the array length rounded up,
            // and endPoint must hold at least as many values as startPoint.
            int size = startPoint.length / 2;
            if (startPoint.length % 2 != 0) {
                size++;
            }
            PathSegment[] pathSegments = new PathSegment[size];

            for (int segmentIndex = 0; segmentIndex < size; segmentIndex++) {
                int pointIndex = segmentIndex << 1;
                // Every segment of a track shares its type and start and end distances, and takes
                // the pair at the same index from both point arrays.
                pathSegments[segmentIndex] = new PathSegment(currentTrackType, startDistance, endDistance, startPoint[pointIndex], startPoint[pointIndex + 1], endPoint[pointIndex], endPoint[pointIndex + 1]);
            }

            result[trackIndex] = pathSegments;
        }
        this.target  = result;
    }

    @Override
    public void onResult(Object result) {
        SearchParamOptionClickListener listener = (SearchParamOptionClickListener) this.target;
        SearchConnectionParamFragment fragment = listener.fragment;
        // Unboxes the result as an Integer before storing it and refreshing the dialog summary.
        int value = (Integer) result;
        fragment.saveIntSetting(value, "CFG_MAX_WALK_ON_CHANGE_VAR");
        fragment.fillSummary(listener.dialogView);
    }

    @Override
    public void f(int i, long startTime, String message) {
        // Elapsed time is in milliseconds since startTime, taken from System.currentTimeMillis
        // like the start value.
        long elapsed = System.currentTimeMillis() - startTime;
        ((TimingTracker) this.target).reporter.reportFailure(i, elapsed, null, null, message);
    }

    @Override
    public PathSource get(int i) {
        // The index is ignored; every position yields the same target.
        return (PathSource) this.target;
    }

    @Override
    public void h(int i, long startTime) {
        long elapsed = System.currentTimeMillis() - startTime;
        ((TimingTracker) this.target).reporter.reportSuccess(i, elapsed);
    }

    @Override
    public void close() {
        // Kind 0 switches to online search and reruns the search, 2 finishes the task's activity,
        // and 3 opens error reporting only when a network is available. Every other kind opens
        // CityUpdateActivity asking it to check for updates, which requires target to be a
        // StartActivity.
        switch (this.kind) {
            case 0:
                SearchConnectionParamFragment fragment = (SearchConnectionParamFragment) this.target;
                // The online mode setting is stored before the labels are refreshed and the search
                // is rerun with the current params.
                CityRelease.getInstance(fragment.requireActivity()).settings.putBooleanValue(Boolean.TRUE, "CFG_ONLINE_SEARCH_MODE");
                fragment.refreshStopLabels();
                fragment.validateAndSearch(fragment.buildCurrentParams(), false);
                return;
            case 2:
                ((SearchResultsTask) this.target).activity.finish();
                return;
            case 3:
                Activity activity = (Activity) ((ContextHolder) this.target).context;
                if (AppUtils.isNetworkAvailable(activity)) {
                    Intent intent = new Intent(activity, SendErrorReportActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Toast.makeText(activity, R.string.noInternetConnection, Toast.LENGTH_LONG).show();
                }
                return;
            default:
                StartActivity startScreen = (StartActivity) target;
                Intent intent = new Intent(startScreen, CityUpdateActivity.class);
                intent.putExtra("PARAM_CHECK_UPDATES", true);
                startScreen.startActivity(intent);
        }
    }
}
