/*
 * Draws a navigation arrow bitmap centred in the view and turned by the bearing. setBearing stores
 * the bearing and requests a redraw. Each constructor loads the bitmap, and onMeasure sizes the
 * view to it unless the parent sets or caps a size.
 */
package pl.solroren.mobilempk.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.util.UiUtils;

import pl.solroren.mobilempk.R;

/**
 * Compass arrow, rotated according to the bearing.
 */
public class CompassArrowView extends View {
	
	/**
	 * Static, so one anti-aliased paint is shared by every arrow view.
	 */
	public static final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CompassArrowView(Context context) {
		super(context);
		arrowBitmap = UiUtils.drawableToBitmap(context, R.drawable.ic_navigation_18dp);
	}

	public CompassArrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		arrowBitmap = UiUtils.drawableToBitmap(context, R.drawable.ic_navigation_18dp);
	}
	
	public CompassArrowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		arrowBitmap = UiUtils.drawableToBitmap(context, R.drawable.ic_navigation_18dp);
	}
	
	public final Bitmap arrowBitmap;
	
	public int bearing; 
	
	@Override
	public final void onDraw(Canvas canvas) {
		
		// Half the bitmap size offsets it so its centre sits on the view centre, which is also the
		// rotation pivot.
		int bitmapWidthCorrection = arrowBitmap.getWidth() / 2;
		int bitmapHeightCorrection = arrowBitmap.getHeight() / 2;
		
		int centerX = getWidth() / 2;
		int centerY = getHeight() / 2;
		
		// The bearing is negated, so a bearing of 90 turns the arrow 90 degrees counterclockwise.
		canvas.rotate(-bearing, centerX, centerY);

		canvas.drawBitmap(arrowBitmap, centerX - bitmapWidthCorrection, centerY - bitmapHeightCorrection, arrowPaint);
	}
	
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = arrowBitmap.getWidth();
		int h = arrowBitmap.getHeight();
		
		int wMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int realWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		
		int hMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int realHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		
		// EXACTLY takes the parent's size and AT_MOST caps the bitmap size, e.g. a 48-pixel bitmap
		// under AT_MOST 30 measures 30. UNSPECIFIED keeps the bitmap size.
		if (wMode == View.MeasureSpec.EXACTLY) {
			w = realWidth;
		} else if (wMode == View.MeasureSpec.AT_MOST) {
			w = Math.min(w, realWidth);
		}
		
		if (hMode == View.MeasureSpec.EXACTLY) {
			h = realHeight;
		} else if (hMode == View.MeasureSpec.AT_MOST) {
			h = Math.min(h, realHeight);
		}
		
		setMeasuredDimension(w, h);
		
	}

	public void setBearing(int bearing) {
		this.bearing = bearing;
		invalidate();
	}

}
