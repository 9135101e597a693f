/*
 * Starts a drag in the DynamicListView on a long press. It snapshots the pressed row into a bitmap
 * with a faint grey overlay. The list receives that bitmap as its hover drawable at the row's
 * current bounds, and the list is switched into dragging mode.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

import pl.solroren.mobilempk.ui.DynamicListView;

public final class DragStartListener implements AdapterView.OnItemLongClickListener {
    public final DynamicListView listView;

    public DragStartListener(DynamicListView listView) {
        this.listView = listView;
    }

    public boolean onItemLongClick(AdapterView arg0, View arg1, int pos, long id) {
        listView.dragOffset = 0;

        // The row comes from the list's recorded touch-down point rather than the pos argument;
        // getChildAt needs an index among visible children, so position 12 with first visible 9
        // gives child 3.
        int mStartPosition = listView.pointToPosition(listView.downX, listView.downY);
        final int mItemNumber = mStartPosition - listView.getFirstVisiblePosition();

        DynamicListView listView = this.listView;
        View selectedView = listView.getChildAt(mItemNumber);
        listView.dragItemId = listView.getAdapter().getItemId(mStartPosition);

        int w = selectedView.getWidth();
        int h = selectedView.getHeight();
        int top = selectedView.getTop();
        int left = selectedView.getLeft();

        // The bitmap has the row's size; the row is drawn into it and then covered by a grey
        // rectangle at alpha 20 of 255, which tints the snapshot slightly.
        Bitmap b = Bitmap.createBitmap(selectedView.getWidth(), selectedView.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(b);
        selectedView.draw(c);

        Canvas canvas = new Canvas(b);

        Rect rect = new Rect(0, 0, b.getWidth(), b.getHeight());

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setAlpha(20);

        canvas.drawBitmap(b, 0, 0, null);
        canvas.drawRect(rect, paint);

        BitmapDrawable drawable = new BitmapDrawable(listView.getResources(), b);

        // originBounds records the row's place in list coordinates, and hoverBounds starts as a
        // separate Rect with the same values.
        listView.originBounds = new Rect(left, top, left + w, top + h);
        listView.hoverBounds = new Rect(listView.originBounds);

        drawable.setBounds(listView.hoverBounds);
        listView.hoverDrawable = drawable;

        // Returning true marks the long click as consumed.
        listView.dragging = true;
        listView.updateNeighborIds(listView.dragItemId);
        return true;
    }
}
