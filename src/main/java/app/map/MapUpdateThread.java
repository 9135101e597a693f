/*
 * Runs one of two background loops for a TileMapRenderer, chosen by mode, both lasting while
 * worker.running is true. Mode 0 renders: it waits on worker.lock until the offsets, zoom or state
 * change, copies them under the lock, and calls TileMapRenderer.renderToSurface outside it. Any
 * other mode polls every 250 ms and passes the current hit and position to the activity through
 * worker.locationListener. In both loops an interrupt ends the loop, while any other Throwable is
 * logged and the loop goes on.
 */
package app.map;

import com.google.android.gms.internal.play_billing.MapHelper;

import app.data.BikeStation;
import app.util.AppLog;
import pl.solroren.mobilempk.ui.map.MapOsmActivity;

public final class MapUpdateThread extends Thread {
    public final int mode;
    public final TileMapRenderer worker;

    public MapUpdateThread(TileMapRenderer renderer, int mode) {
        this.mode = mode;
        this.worker = renderer;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AppLog.getInstance().getClass();
                int currentX = 0;
                int currentY = 0;
                int currentZoom = 0;
                int changedMode = 0;

                while (worker.running) {
                    try {
                        boolean changed;
                        synchronized (worker.lock) {
                            int state = worker.state;
                            // State 0 with unchanged offsets and zoom means nothing to draw, so
                            // the thread waits for worker.lock to be notified; since the last
                            // values start at 0, a worker still at 0, 0 and zoom 0 with state 0 is
                            // not drawn until then.
                            if (state == 0 && currentX == worker.offsetX && currentY == worker.offsetY && currentZoom == worker.zoomLevel) {
                                worker.lock.wait();
                                changed = false;
                            } else {
                                currentX = worker.offsetX;
                                currentY = worker.offsetY;
                                currentZoom = worker.zoomLevel;
                                // State is reset under the lock, so a change made during the
                                // render below is seen on the next pass; a state of 2 makes the
                                // last argument of renderToSurface true.
                                worker.state = 0;
                                changedMode = state;
                                changed = true;
                            }
                        }

                        if (changed) {
                            TileMapRenderer.renderToSurface(worker, currentX, currentY, currentZoom, changedMode == 2);
                        }
                    } catch (InterruptedException e) {
                        break;
                    } catch (Throwable e) {
                        AppLog.getInstance().logThrowable(e);
                    }
                }
                AppLog.getInstance().getClass();
                return;
            }
            default: {
                AppLog.getInstance().getClass();
                int currentX = 0;
                int currentY = 0;
                int currentZoom = 0;
                int lastIndex = 0;
                BikeStation lastResult = null;

                while (worker.running) {
                    try {
                        // worker.lastPoint is read once, so index and marker come from the same
                        // hit; the marker is compared by reference.
                        SelectedBusStop hit = worker.lastPoint;
                        int index = hit == null ? 0 : hit.index;
                        BikeStation marker = hit == null ? null : hit.busStop;
                        int offsetX = worker.offsetX;
                        boolean changed;
                        if (currentX == offsetX && currentY == worker.offsetY && currentZoom == worker.zoomLevel && lastIndex == index && lastResult == marker) {
                            changed = false;
                        } else {
                            currentX = offsetX;
                            currentY = worker.offsetY;
                            currentZoom = worker.zoomLevel;
                            lastIndex = index;
                            lastResult = marker;
                            changed = true;
                        }

                        // hasOverlay forces an update even without a change; it is cleared only
                        // when a listener exists, so with no listener the request carries over to
                        // the next poll.
                        if (worker.hasOverlay || changed) {
                            PositionListener listener = worker.locationListener;
                            if (listener != null) {
                                worker.hasOverlay = false;
                                double latitude = MapHelper.r0(currentY, currentZoom);
                                double longitude = MapHelper.p0(currentX, currentZoom);
                                ((MapOsmActivity) ((PositionListener) listener).activity).setSelectedPoint(hit, latitude, longitude);

                            }
                        }

                        Thread.sleep(250L);
                    } catch (InterruptedException e) {
                        break;
                    } catch (Throwable e) {
                        AppLog.getInstance().logThrowable(e);
                    }
                }
                AppLog.getInstance().getClass();
                return;
            }
        }
    }
}
