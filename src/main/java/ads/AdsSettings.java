package ads;

import com.google.android.gms.internal.ads.StopCoordinates;

import model.BusStopItem;
import model.ClassDef;
import model.Direction;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The stops standing at each stop point: busStops[entry] holds every line stop whose point is
 * that entry of lineIds (null when no line stops there).
 */
public class AdsSettings {

    public final StopCoordinates lineIds;
    public final BusStopItem[][] busStops;
    public final int nameCount;
    /** Line stops with a ride onward, per stop name id (built on first use). */
    private int[] departures;

    public AdsSettings(StopCoordinates points, Collection lines, int nameCount) {
        this.lineIds = points;
        this.nameCount = nameCount;
        ArrayList[] perEntry = new ArrayList[points.g.length];
        for (Object o : lines) {
            Direction[] dirs = ((ClassDef) o).directions;
            for (int d = 0; dirs != null && d < dirs.length; d++) {
                for (BusStopItem stop : dirs[d].stops) {
                    int entry = points.f(stop.position);
                    if (entry > 0) {
                        if (perEntry[entry] == null) {
                            perEntry[entry] = new ArrayList();
                        }
                        perEntry[entry].add(stop);
                    }
                }
            }
        }
        busStops = new BusStopItem[perEntry.length][];
        for (int i = 0; i < perEntry.length; i++) {
            if (perEntry[i] != null) {
                busStops[i] = (BusStopItem[]) perEntry[i].toArray(new BusStopItem[0]);
            }
        }
    }

    /** Number of line stops named nameId that are not the last stop of their direction. */
    public synchronized int countDepartures(int nameId) {
        if (departures == null) {
            int[] counts = new int[nameCount];
            for (BusStopItem[] stops : busStops) {
                for (int i = 0; stops != null && i < stops.length; i++) {
                    BusStopItem stop = stops[i];
                    if (stop.nameId < counts.length && stop.index < stop.direction.stops.length - 1) {
                        counts[stop.nameId]++;
                    }
                }
            }
            departures = counts;
        }
        return nameId >= 0 && nameId < departures.length ? departures[nameId] : 0;
    }
}
