/*
 * Compares objects in one of three ways chosen by mode, and the type of delegate depends on the
 * mode. Mode 0 orders Trips by getDelay of their first connection, using the realtime Map held in
 * delegate. Mode 1, set by the one-argument constructor, applies the delegate Comparator and
 * breaks ties by StopInfo.COMPARATOR on the DepartureRecord stops. Any other mode applies a
 * delegate RouteComparator and breaks ties with MapHelper.m on the records' minutes.
 */
package app.schedule;

import stops.StopInfo;

import app.departures.DepartureRecord;
import app.loader.TimeTableNotifier;

import com.google.android.gms.internal.play_billing.MapHelper;

import java.util.Comparator;
import java.util.Map;

public final class RouteComparator implements Comparator {

    public final int mode;
    public final Object delegate;

    public RouteComparator(Comparator delegate) {
        this.mode = 1;
        this.delegate = delegate;
    }

    public RouteComparator(int mode, Object delegate) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int result;
        switch (this.mode) {
            case 0: {
                Trip departure1 = (Trip) o1;
                Trip departure2 = (Trip) o2;
                Map realtimeInfo = (Map) this.delegate;
                int delay1 = TimeTableNotifier.getDelay(realtimeInfo, departure1.getFirstConnection());
                int delay2 = TimeTableNotifier.getDelay(realtimeInfo, departure2.getFirstConnection());
                // Ascending order: a trip with value 5 sorts before one with 12 because 5 - 12 is
                // negative.
                return delay1 - delay2;
            }
            case 1: {
                Comparator nameComparator = (Comparator) this.delegate;
                result = nameComparator.compare(o1, o2);
                if (result == 0) {
                    StopInfo stop1 = ((DepartureRecord) o1).stop;
                    StopInfo stop2 = ((DepartureRecord) o2).stop;
                    result = StopInfo.COMPARATOR.compare(stop1, stop2);
                }
                return result;
            }
            default: {
                // A delegate of any other type fails here with ClassCastException.
                RouteComparator delegateComparator = (RouteComparator) this.delegate;
                result = delegateComparator.compare(o1, o2);
                if (result == 0) {
                    int minutes1 = ((DepartureRecord) o1).minutes;
                    int minutes2 = ((DepartureRecord) o2).minutes;
                    result = MapHelper.m(minutes1, minutes2);
                }
                return result;
            }
        }
    }
}
