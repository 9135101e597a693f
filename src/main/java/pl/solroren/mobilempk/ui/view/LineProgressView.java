/*
 * Draws a vertical line in two halves, each filled from its top by a percentage: progressPrev in
 * the upper half, progressNext in the lower. Each setter stores its value and requests a redraw.
 */
package pl.solroren.mobilempk.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Vertical line showing progress in its top and bottom halves.
 */
public class LineProgressView extends View  {
    
	public LineProgressView(Context context) {
		super(context);
	}

	public LineProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LineProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * Percent of half the view height: 0 or less draws nothing in that half, and 100 fills it.
	 */
	public int progressPrev = 0;
	public int progressNext = 0;
	
	@Override
	public final void onDraw(Canvas canvas) {
		int viewHeight = getHeight();
		int viewWidth = getWidth();

		// The stroke is as wide as the view, so the line fills it horizontally.
		linePaint.setStrokeWidth(viewWidth);
		
		// top half
		if (progressPrev > 0) {
			int lineXY = viewWidth / 2;
			// Integer math in this order: a height of 200 with progress 50 gives 100 * 50 / 100 =
			// 50 pixels.
			int yMax = viewHeight / 2 * progressPrev / 100 ;
			
			canvas.drawLine(lineXY, 0, lineXY, yMax, linePaint);
		}
		
		// bottom half
		if (progressNext > 0) {
			int lineXY = viewWidth / 2;
			int yMax = viewHeight / 2 * progressNext / 100 ;
			int yMin = (int) (viewHeight / 2);
		
			canvas.drawLine(lineXY, yMin, lineXY, yMin+yMax, linePaint);
		}
	}
	
	public void setLineColor(int color) {
		linePaint.setColor(color);
		// Round caps are set only here, so they apply once a colour has been set.
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		
		invalidate();
	}	

	public void setProgressNext(int progressNext) {
		this.progressNext = progressNext;
		
		invalidate();
	}
	
	public void setProgressPrev(int progressPrev) {
		this.progressPrev = progressPrev;
		
		invalidate();
	}

}
