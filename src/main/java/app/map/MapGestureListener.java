/*
 * Translates gestures for two kinds of view, chosen by mode. Mode 0 drives an OsmMapView: a double
 * tap calls the renderer's scrollBy with the tap's offset from the view center, and a drag adds to
 * renderer offsets under the renderer lock. Other modes treat the view as a
 * BottomSheetDragHandleView; a double tap hides a hideable sheet, and single taps are forwarded
 * only in mode 1.
 */
package app.map;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import pl.solroren.mobilempk.ui.map.OsmMapView;

public final class MapGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final int mode;
    public final View view;

    public MapGestureListener(int mode, View view) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        switch (mode) {
            case 0:
                OsmMapView self = (OsmMapView) view;
                // The offset is measured from the view center: on a 1080-pixel-wide view, a tap at
                // x = 740 gives 740 - 540 = 200.
                self.renderer.scrollBy(1, (int) e.getX() - self.getWidth() / 2, (int) e.getY() - self.getHeight() /
                        2);
                self.updateZoomButtons();
                return true;

            default:
                BottomSheetBehavior behavior = ((BottomSheetDragHandleView) view).C;
                if (behavior != null && behavior.isHideable()) {
                    // State 5 is BottomSheetBehavior's hidden state, so a double tap on the handle
                    // hides the sheet when the behavior allows it.
                    behavior.setState(5);

                    return true;
                }
                return super.onDoubleTap(e);
        }
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        switch (mode) {
            case 0:
                // Returning true claims the down event on the map, so the detector goes on to
                // report the scroll and tap events that follow.
                return true;

            default:
                // A handle that is not clickable declines the gesture from its first event.
                return ((BottomSheetDragHandleView) view).isClickable();
        }
    }

    @Override
    public boolean onScroll(MotionEvent ignore, MotionEvent e2, float distanceX, float distanceY) {
        switch (mode) {
            case 0:
                TileMapRenderer renderer = (((OsmMapView) view)).renderer;
                // The float distances are cut toward zero, so a move of 2.7 pixels adds 2 and the
                // fraction is lost.
                int x = (int) distanceX;
                int y = (int) distanceY;
                synchronized (renderer.lock) {
                    renderer.offsetX += x;
                    renderer.offsetY += y;
                    // The offsets are changed and notify is called while holding the lock, which
                    // wakes one thread waiting on renderer.lock so it can read the new offsets.
                    renderer.lock.notify();
                }
                return true;
            default:
                return super.onScroll(ignore, e2, distanceX, distanceY);
        }

    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        switch (mode) {
            case 1:
                BottomSheetDragHandleView self = (BottomSheetDragHandleView) view;
                return self.a();
            default:
                return super.onSingleTapConfirmed(e);
        }
    }

}
