/*
 * Renders the map on a SurfaceView by delegating drawing and state to a MapEngine. Surface
 * callbacks start the engine, redraw it on size changes and stop it on destroy. Touch events go to
 * a scale detector and then a gesture detector. Centering converts geo x/y to the requested zoom
 * before the engine sees them. Zoom buttons are optional, attached afterwards, and enabled within
 * levels 0 to 17.
 */
package pl.solroren.mobilempk.ui.map;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ZoomButtonsController;

import java.io.File;

import pl.solroren.mobilempk.utils.ServiceLocator;

public class MapView extends SurfaceView implements SurfaceHolder.Callback {

	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	
	MapEngine mapEngine;
	ZoomButtonsController zoomButtons;

	public MapView(Context context, AttributeSet attributes, int defStyle) {
		super(context, attributes, defStyle);
		init();
	}

	public MapView(Context context, AttributeSet attributes) {
		super(context, attributes);
		init();
	}

	public MapView(Context context) {
		super(context);
		init();
	}

	private void init() {
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
        
		File clutDir = ServiceLocator.getMapDirectory(getContext());
		
		// Offline mode is read once at construction; changing the preference affects only views
		// created afterwards.
		boolean offlineMode = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("CFG_MAP_OFFLINE", false);

		mapEngine = new MapEngine(holder, clutDir.getAbsolutePath(), offlineMode, false);
		
		// zoomButtons is still null here, so this has no effect until attachZoomButtons has run
		// and a later setCenterGeoXy calls it again.
		updateZoomButtons();
		
		scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener(this));
        gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
	}
	
	public void attachZoomButtons(View holder) {
		zoomButtons = new ZoomButtonsController(holder);
		zoomButtons.setOnZoomListener(new ZoomListener(this));
	}
	
	final void updateZoomButtons() {
		int zoomLevel = mapEngine.getZoom();
		if (zoomButtons != null) {
			// At zoom 0 zoom-out is disabled, and at 17 zoom-in is disabled.
			zoomButtons.setZoomOutEnabled(zoomLevel > 0);
			zoomButtons.setZoomInEnabled(zoomLevel < 17);
		}
	}

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    	mapEngine.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    	redraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    	mapEngine.stop();
    	
    	// Hides the zoom buttons when the surface goes away.
    	if (zoomButtons != null) {
    		zoomButtons.setVisible(false);
    	}
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
        // The gesture detector gets the event only when the scale detector returns true. The view
        // always consumes the event.
        if (scaleDetector.onTouchEvent(motionEvent)) {
        	gestureDetector.onTouchEvent(motionEvent);
        }

        return true;
    }

	/**
	 * x and y are unscaled geo units. Each is scaled to the zoom before the engine receives it,
	 * and the button states are then refreshed for the new zoom.
	 */
	public void setCenterGeoXy(int x, int y, int zoom) {
		mapEngine.setCenter(
				GeoUtils.scaleToZoom(x, zoom),
				GeoUtils.scaleToZoom(y, zoom), zoom);
		updateZoomButtons();
	}

	public void setOverlay(Overlay overlay) {
		mapEngine.setOverlay(overlay);
	}

	public int getMapCenterX() {
		return mapEngine.getCenterX();
	}

	public int getMapCenterY() {
		return mapEngine.getCenterY();
	}

	public int getZoom() {
		return mapEngine.getZoom();
	}

	public void redraw() {
		mapEngine.render();
	}

	public void showRoute(Route route, boolean animated) {
		mapEngine.showRoute(route, animated);
	}

	public void setCurrentUserLocation(int locationX,
			int locationY, int heading) {
		mapEngine.setUserLocation(locationX, locationY, heading);
	}
	
	public int getSelectedTableId() {
		return mapEngine.getSelectedTableId();
	}

	public void setOnSelectionChangeListener(SelectionChangeListener listener) {
		mapEngine.setSelectionChangeListener(listener);
	}
}
