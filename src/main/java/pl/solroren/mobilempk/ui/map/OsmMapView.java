/*
 * A SurfaceView that draws a tile map through a TileMapRenderer and acts as the MapController.
 * Every constructor calls initView, which reads the tile folder, offline flag, server URL and
 * scale preference, then builds the renderer and the gesture detectors. Most setters change
 * renderer fields while holding renderer.lock, then notify the lock or call wakeLoader.
 * surfaceCreated starts the tile worker threads and two MapUpdateThreads, and surfaceDestroyed
 * stops the workers, recycles the overlay bitmap and clears the running flag.
 */
package pl.solroren.mobilempk.ui.map;

import app.core.TaskQueue;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import app.map.BackgroundTask;
import app.map.MapOverlayRenderer;
import app.map.MapUpdateThread;
import app.map.PositionListener;
import app.map.SelectedBusStop;
import app.map.TileEntry;
import app.map.ZoomClickListener;
import app.map.MapScaleListener;
import app.map.MapGestureListener;
import app.map.Itinerary;
import app.map.MapController;
import app.map.MapTileSource;
import app.map.TileLoader;
import app.map.TileMapRenderer;

import com.google.android.gms.internal.play_billing.MapHelper;

import app.util.CityRelease;

import java.io.File;
import java.util.Collection;

import pl.solroren.mobilempk.R;

import prefs.AppPreferences;

public class OsmMapView extends SurfaceView implements MapController, SurfaceHolder.Callback {

	public TileMapRenderer renderer;
	public ScaleGestureDetector scaleDetector;
	public GestureDetector gestureDetector;
	public View zoomInButton;
	public View zoomOutButton;
	/**
	 * This value is subtracted from the renderer zoom level before the zoom button limits are
	 * checked. It is read from "CFG_SCALE_MAP".
	 */
	public int zoomScale;

	public final void initView() {
		SurfaceHolder holder = getHolder();
		// Registering this view as the holder callback is what makes surfaceCreated start the
		// render and tile threads.
		holder.addCallback(this);

		File tilesDir = CityRelease.getMapDataFolder(getContext());
		boolean offlineMode = AppPreferences.getPreferences(getContext()).getBoolean("CFG_MAP_OFFLINE", false);
		String serverUrl = CityRelease.getInstance(getContext()).globalSettings.getStringValue("CFG_MAP_URL");
		// A stored value that is not a number, such as "abc", makes parseInt throw, and the scale
		// falls back to 0.
		String intScale = AppPreferences.getPreferences(getContext()).getString("CFG_SCALE_MAP", "0");
		try {
			zoomScale = Integer.parseInt(intScale);
		} catch (Throwable e) {
			zoomScale = 0;
		}

		renderer = new TileMapRenderer(holder, tilesDir.getAbsolutePath(), offlineMode, zoomScale, serverUrl, getContext());

		// Both buttons are still null here, so nothing changes. Their state is first set when
		// setCenterGeoXy runs after addOverlayView.
		updateZoomButtons();

		scaleDetector = new ScaleGestureDetector(getContext(), new MapScaleListener(this));
		gestureDetector = new GestureDetector(getContext(), new MapGestureListener(0, this));
	}

	@Override
	public final void addOverlayView(View rootView) {
		zoomInButton = rootView.findViewById(R.id.zoomIn);
		zoomOutButton = rootView.findViewById(R.id.zoomOut);
		// The zoom listeners get 0 for zoom in and 1 for zoom out. This must run before
		// updateZoomButtons can enable or disable the buttons.
		zoomInButton.setOnClickListener(new ZoomClickListener(this, 0));
		zoomOutButton.setOnClickListener(new ZoomClickListener(this, 1));
	}

	/**
	 * Steps zoomLevel down from 15 while either side of the box, passed through MapHelper.D at that
	 * level, is wider or taller than the display. It then goes one level further. A box that fits
	 * at 15 ends at 14, and one that never fits ends at -1.
	 */
	@Override
	public final void setViewport(int geoX1, int geoY1, int geoX2, int geoY2) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager systemService =
				(WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// Without a window service the display size is unknown, so the viewport is left as it is.
		if (systemService == null) {
			return;
		}

		systemService.getDefaultDisplay().getMetrics(dm);

		int width = geoX2 - geoX1;
		int height = geoY2 - geoY1;
		int zoomLevel = 15;
		while (zoomLevel > 0 && (MapHelper.D(width, zoomLevel) > dm.widthPixels ||
				MapHelper.D(height, zoomLevel) > dm.heightPixels)) {
			zoomLevel--;
		}
		zoomLevel--;

		// The target is the box midpoint: geoX1=100 and geoX2=300 give width 200 and x 200. It is
		// passed through D and U at the chosen level.
		setCenterGeoXy(MapHelper.U(MapHelper.D((width / 2) + geoX1, zoomLevel), zoomLevel),
				MapHelper.U(MapHelper.D((height / 2) + geoY1, zoomLevel), zoomLevel), zoomLevel,
				false, null);
	}

	@Override
	public final void refreshMap() {
		// This only sets the dirty flag, without taking the lock or waking any thread.
		// invalidateMap wakes the loader instead.
		renderer.dirty = true;
	}

	@Override
	public final void invalidateMap() {
		renderer.wakeLoader();
	}

	public final void updateZoomButtons() {
		// Limits apply to the level minus zoomScale. Level 18 with scale 2 gives 16, which
		// disables zoom in (it needs less than 16). Level 4 with scale 0 disables zoom out (it
		// needs more than 4).
		int zoom = renderer.zoomLevel - zoomScale;

		if (zoomInButton != null) {
			zoomInButton.setEnabled(zoom < 16);
		}

		if (zoomOutButton != null) {
			zoomOutButton.setEnabled(zoom > 4);
		}
	}

	@Override
	public int getMapCenterX() {
		return MapHelper.U(renderer.offsetX, renderer.zoomLevel);
	}

	@Override
	public int getMapCenterY() {
		return MapHelper.U(renderer.offsetY, renderer.zoomLevel);
	}

	public SelectedBusStop getSelectedElem() {
		return renderer.lastPoint;
	}

	@Override
	public int getZoom() {
		return renderer.zoomLevel;
	}

	@Override
	public void setCenterGeoXy(final int geoX, final int geoY, final int zoom, final boolean yellow, Integer cyan) {
		TileMapRenderer renderer = this.renderer;
		// The position is converted at the target zoom before it is stored. Offsets and level are
		// written under the lock, so the update thread waiting on it wakes to a consistent set.
		int x = MapHelper.D(geoX, zoom);
		int y = MapHelper.D(geoY, zoom);
		synchronized (renderer.lock) {
			renderer.offsetX = x;
			renderer.offsetY = y;
			renderer.zoomLevel = zoom;
			renderer.lock.notify();
		}
		updateZoomButtons();
	}

	@Override
	public void setCurrentUserLocation(int lng, int lat, int bearing) {
		TileMapRenderer renderer = this.renderer;
		// rounded down to whole tens
		if (bearing > 0) {
			bearing = bearing / 10 * 10;
		}
		synchronized (renderer.lock) {
			// The renderer is set to state 1 and notified only when position or bearing actually
			// differ, so repeating the same fix wakes nothing.
			if (renderer.markerX != lng || renderer.markerY != lat || renderer.markerRotation != bearing) {
				renderer.markerX = lng;
				renderer.markerY = lat;
				renderer.markerRotation = bearing;
				renderer.state = 1;
				renderer.lock.notify();
			}
		}
	}

	@Override
	public final void setLayerVisible(Itinerary route, boolean visible) {
		TileMapRenderer renderer = this.renderer;
		synchronized (renderer.lock) {
			MapOverlayRenderer overlay = renderer.overlay;
			// The overlay must already be set through setOverlay, otherwise reading it throws
			// NullPointerException.
			overlay.route = route;
			overlay.showLabels = visible;
			renderer.wakeLoader();
		}
	}

	public void setOnSelectionChangeListener(PositionListener listener) {
		renderer.locationListener = listener;
	}

	public void setOverlay(MapOverlayRenderer mapOverlay) {
		TileMapRenderer renderer = this.renderer;
		synchronized (renderer.lock) {
			// The overlay is swapped under the lock, then the loader is woken to redraw with it.
			renderer.overlay = mapOverlay;
			renderer.wakeLoader();
		}
	}

	@Override
	public void setVehiclePositions(Collection markers) {
		TileMapRenderer renderer = this.renderer;
		synchronized (renderer.lock) {
			// The new markers and state 1 are published under the lock before the waiting thread
			// is notified.
			renderer.markers = markers;
			renderer.state = 1;
			renderer.lock.notify();
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Any change of size or format wakes the loader, so the visible tiles are fetched again.
		invalidateMap();
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		TileMapRenderer renderer = this.renderer;
		// State 2 and the running flag are set before any thread starts.
		renderer.state = 2;
		renderer.running = true;
		MapTileSource loader = renderer.tileLoader;
		// One daemon BackgroundTask starts per worker in loadQueue. fetchQueue workers also start,
		// but only when loader.ownTileServer is false. Daemon threads do not keep the process
		// alive.
		TileLoader[] primaryWorkers = ((TaskQueue) loader.loadQueue).workers;
		for (TileLoader worker : primaryWorkers) {
			worker.running = true;
			Thread thread = new BackgroundTask(0, worker);
			thread.setDaemon(true);
			thread.start();
		}
		if (!loader.ownTileServer) {
			TileLoader[] secondaryWorkers = ((TaskQueue) loader.fetchQueue).workers;
			for (TileLoader worker : secondaryWorkers) {
				worker.running = true;
				Thread thread = new BackgroundTask(0, worker);
				thread.setDaemon(true);
				thread.start();
			}
		}
		// There are two update threads: mode 0 at priority 8 and mode 1 at priority 3, on Java's 1
		// to 10 scale.
		Thread highPriorityThread = new MapUpdateThread(renderer, 0);
		highPriorityThread.setPriority(8);
		highPriorityThread.setDaemon(true);
		highPriorityThread.start();
		Thread lowPriorityThread = new MapUpdateThread(renderer, 1);
		lowPriorityThread.setPriority(3);
		lowPriorityThread.setDaemon(true);
		lowPriorityThread.start();
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// stops the tile workers and frees the overlay bitmap
		TileMapRenderer renderer = this.renderer;
		synchronized (renderer.lock) {
			renderer.tileLoader.stopWorkers();
			MapOverlayRenderer overlay = renderer.overlay;
			if (overlay != null) {
				// When an overlay is set, its renderBuffer must be non-null. The bitmap is
				// recycled and cleared so a later draw does not use it.
				TileEntry bitmapHolder = overlay.renderBuffer;

				Bitmap bitmap = bitmapHolder.bitmap;
				if (bitmap != null) {
					bitmap.recycle();
					bitmapHolder.bitmap = null;
				}
			}
			// The running flag is cleared and the lock notified while holding the lock, so a
			// waiting update thread wakes and sees the renderer stopped.
			renderer.running = false;
			renderer.lock.notify();
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// The gesture detector receives an event only when the scale detector returns true for it.
		// Every touch is reported as handled.
		if (scaleDetector.onTouchEvent(event)) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}

	/**
	 * Each constructor calls initView, so the renderer exists whether the view is created in code
	 * or inflated from a layout.
	 */
	public OsmMapView(Context context) {
		super(context);
		initView();
	}

	public OsmMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public OsmMapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
}
