/*
 * Holds one of two kinds of state, chosen by the constructor used. The map-activity form keeps a
 * coordinate store, a step, a code point, an itinerary and an index for close(). The table form
 * keeps a TableHolder for reset() and hasEmojiPresentation(). Fields are plain Objects cast to the
 * type each method expects, so each method works only on an instance built by its matching
 * constructor.
 */
package app.map;

import com.google.android.gms.internal.ads.StopCoordinates;

import java.io.IOException;
import java.nio.ByteBuffer;

import pl.solroren.mobilempk.ui.map.MapAddCoordinatesActivity;
import emoji.TableHolder;
import tables.FlatTable;
import app.util.ResourceHandle;

public final class PointInsertion implements ResourceHandle {

    public Object activity;
    public final Object source;

    public int step;
    public int codePoint;
    public Object item;
    public int index;

    public PointInsertion(MapAddCoordinatesActivity mapAddCoordinatesActivity, StopCoordinates o, int step, int codePoint, Itinerary list, int index) {
        this.activity = mapAddCoordinatesActivity;
        this.source = o;
        this.step = step;
        this.codePoint = codePoint;
        this.item = list;
        this.index = index;
    }

    public PointInsertion(TableHolder holder) {
        this.step = 1;
        this.source = holder;
        this.item = holder;
    }

    /**
     * Restores the table form's starting state; codePoint is left unchanged.
     */
    public void reset() {
        step = 1;
        item = (TableHolder) source;
        index = 0;
    }

    /**
     * Returns true when slot 6 of the table has a non-zero offset and the byte at that position is
     * non-zero. Otherwise it is true only when codePoint is U+FE0F, the Unicode emoji presentation
     * selector.
     */
    public boolean hasEmojiPresentation() {
        FlatTable p = ((TableHolder) item).emoji.getTable();
        int o = p.offset(6);
        if (o != 0)
            if (((ByteBuffer) p.buffer).get(o + p.position) != 0) {
            return true;
        }
        return codePoint == 0xFE0F;
    }

    @Override
    public void close() throws IOException {
        StopCoordinates mapStore = (StopCoordinates) source;
        MapAddCoordinatesActivity activity = (MapAddCoordinatesActivity) this.activity;
        // The current map centre and the step are passed to a, and its result is passed with
        // codePoint to b before l is called, in that order.
        final int k = mapStore.a(activity.mapController.getMapCenterX(), activity.mapController.getMapCenterY(), step);

        mapStore.b(codePoint, k);
        mapStore.l();
        Itinerary list = (Itinerary) item;
        int lastIndex = index;

        // The stop is shown and the map redrawn only after the store has been updated, so the
        // display reads the new data.
        activity.showStop(lastIndex, list);
        activity.updateMap(list);
    }

}
