package app.map;

import com.google.android.gms.internal.ads.StopCoordinates;

import java.io.Serializable;

import pl.solroren.mobilempk.ui.selectable.MyActivity;

import app.util.CityRelease;
import app.util.UtilFunctions;

/**
 * Points are held as int arrays inside each segment's grid. All indices below count flat across
 * every segment and array in order.
 */
public final class Itinerary implements Serializable {

    public SerializedMapPoint endPoint;
    public MapObject[] segments;
    public SerializedMapPoint startPoint;
    public boolean circular;

    /**
     * Sums the lengths of all inner arrays, for example arrays of 3 and 2 points plus one of 4
     * give 9.
     */
    public final int pointCount() {
        MapObject[] list = this.segments;
        int ret = 0;
        for (MapObject object : list) {
            for (int[] var4 : object.grid) {
                ret += var4.length;
            }
        }

        return ret;
    }

    /**
     * Returns the flat index of the first point whose looked-up value equals stopId, or -1 if
     * there is none.
     */
    public final int indexOfStop(int stopId, MyActivity activity) {
        StopCoordinates country = CityRelease.getInstance(activity).getResources();
        int i = 0;

        for (MapObject segment : this.segments) {
            for (int[] ints : segment.grid) {
                for (int j : ints) {
                    if (stopId == ((int[]) country.e)[j]) {
                        return i;
                    }
                    ++i;
                }
            }
        }
        return -1;
    }

    /**
     * Inverse of the flat count: with arrays of 3 and 2 points, index 4 is the second array's
     * position 1.
     */
    public final int pointAt(int index) {
        for (MapObject segment : segments) {
            for (int[] ints : segment.grid) {
                if (index < ints.length) {
                    return ints[index];
                }
                index -= ints.length;
            }
        }
        UtilFunctions.throwState("Incorrect path index");
        return 0;
    }

    /**
     * True only for exactly one segment holding one array with one point.
     */
    public final boolean isSinglePoint() {
        if (this.segments.length == 1) {
            int[][] list = this.segments[0].grid;
            return list.length == 1 && list[0].length == 1;
        } else {
            return false;
        }
    }

}
