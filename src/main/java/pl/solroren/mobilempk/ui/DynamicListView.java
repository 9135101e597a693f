/*
 * Lets the user reorder the rows of a list by dragging a floating image of a row. While dragging
 * is set, each move event repositions hoverBounds from the touch delta. swapDraggedItem then
 * exchanges the dragged item with its upper or lower neighbour in the adapter's item list once the
 * image crosses that neighbour's top, and autoScroll scrolls the list when the image reaches an
 * edge. Rows are tracked by adapter item id rather than position, so neighbours can be found again
 * after each data change. On release finishDrag animates the image into the row's slot, or
 * postpones the drop while animationLock is nonzero, and runs the stop-drag callback if a swap
 * happened.
 */
package pl.solroren.mobilempk.ui;

import animation.AppContainer;
import animation.TreeHelper;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RedrawAnimatorListener;

import java.util.ArrayList;

import favorites.FavoriteItem;

import app.ui.DragStartListener;
import app.ui.DynamicListScrollListener;
import app.ui.FavoritesAdapter;
import app.ui.PreDrawMoveAnimator;

/**
 * {@link ListView}, w którym kolejność elementów można zmieniać przeciąganiem.
 */
@SuppressWarnings("ALL")
public class DynamicListView extends ListView {

    /**
     * Evaluator given to the bounds animation in finishDrag that slides the hover image into its
     * final slot.
     */
    public static final TreeHelper boundsEvaluator = new TreeHelper(1);

    /**
     * Latest Y of the active pointer; swapDraggedItem and the move handler subtract downY from it
     * to get the drag distance.
     */
    public int touchY = -1;
    /**
     * Reference Y for the drag delta; set on touch-down and moved to touchY after each swap.
     */
    public int downY = -1;
    public int downX = -1;
    public int dragOffset = 0;
    /**
     * Bounds of the dragged row when the drag began; hoverBounds is placed relative to its top and
     * left.
     */
    public Rect originBounds;
    public Rect hoverBounds;
    public boolean dragging = false;
    public boolean autoScrolling = false;
    public int scrollStep = 0;
    /**
     * Ids of the dragged item and its current neighbours; -1 means none, and cancelDrag resets all
     * three to it.
     */
    public long aboveItemId = -1;
    public long dragItemId = -1;
    public long belowItemId = -1;
    public int activePointerId = -1;
    public BitmapDrawable hoverDrawable;
    /**
     * Set when a drop is postponed because animationLock was nonzero; finishDrag accepts a call
     * with this set even when dragging is already false.
     */
    public boolean deferredDrop = false;
    /**
     * Nonzero while the drop must wait; finishDrag checks it before starting the settle animation.
     */
    public int animationLock = 0;
    /** The list's last scroll state (AbsListView.OnScrollListener.SCROLL_STATE_*). */
    public int scrollState;
    public Runnable stopDragListener;
    /**
     * Set by a swap and cleared by finishDrag after running stopDragListener, so the callback
     * fires only for drags that changed the order.
     */
    public boolean stopDragPending;
    public final DynamicListScrollListener scrollListener = new DynamicListScrollListener(this);
    public final DragStartListener itemLongClickListener = new DragStartListener(this);

    public DynamicListView(Context context) {
        super(context);

        init(context);
    }

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public DynamicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public final void init(Context context) {
        // The step below is 15 divided by the display density and truncated, e.g. 15 / 2.0 = 7.5
        // gives 7 pixels, and density 3.0 gives 5.
        setOnScrollListener(scrollListener);

        // density-dependant drag speed
        scrollStep = (int) (15f / context.getResources().getDisplayMetrics().density);
    }

    /*
     * Find the child view with the given id (if any)
     */
    public final View findViewForItemId(long itemId) {
        // Child i sits at adapter position firstVisiblePosition + i, so only on-screen rows are
        // searched; null means the item is scrolled out of view.
        final int firstVisiblePosition = getFirstVisiblePosition();
        final Adapter adapter = getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            final View v = getChildAt(i);
            final int position = firstVisiblePosition + i;
            final long id = adapter.getItemId(position);
            if (id == itemId) {
                return v;
            }
        }
        return null;
    }

    /*
     * Exchange the dragged item with the spot that's been hovered over.
     */
    public final void swapDraggedItem() {
        // hover is the current top of the floating image. Example: origin top 100, dragOffset 0,
        // downY 300, touchY 360 gives delta 60 and hover 160, which passes a lower neighbour whose
        // top is 150.
        int delta = touchY - downY;
        int hover = originBounds.top + dragOffset + delta;

        View belowView = findViewForItemId(belowItemId);
        View mobileView = findViewForItemId(dragItemId);
        View aboveView = findViewForItemId(aboveItemId);

        // Below is tested first, so if both conditions hold the item moves down.
        boolean isBelow = (belowView != null) && (hover > belowView.getTop());
        boolean isAbove = (aboveView != null) && (hover < aboveView.getTop());

        if (isBelow || isAbove) {

            final long switchItemID = isBelow ? belowItemId : aboveItemId;
            View switchView = isBelow ? belowView : aboveView;
            final int originalItem = getPositionForView(mobileView);

            if (switchView == null) {
                updateNeighborIds(dragItemId);
                return;
            }

            // Marks this drag as having changed the order so finishDrag will run stopDragListener.
            stopDragPending = true;

            FavoritesAdapter mAdapter = (FavoritesAdapter)getAdapter();
            int switchPos = getPositionForView(switchView);

            // Swap the two entries in the adapter's backing list, then notify so the visible rows
            // rebind to the new order.
            ArrayList<FavoriteItem> items = mAdapter.items;
            FavoriteItem temp = items.get(originalItem);
            items.set(originalItem, items.get(switchPos));
            items.set(switchPos, temp);

            mAdapter.notifyDataSetChanged();

            // Resetting downY makes the next delta count from this touch point.
            downY = touchY;
            int switchViewStartTop = switchView.getTop();

            // After the rebind the switch view shows the dragged item, so it is hidden beneath the
            // hover image, while the old drag view, now showing the neighbour, is made visible.
            mobileView.setVisibility(View.VISIBLE);
            switchView.setVisibility(View.INVISIBLE);

            updateNeighborIds(dragItemId);

            // The move animation runs on the next pre-draw pass, after the swapped rows are laid
            // out, and receives the switch view's top captured before the change.
            final ViewTreeObserver observer = getViewTreeObserver();
            observer.addOnPreDrawListener(new PreDrawMoveAnimator(this, observer, switchItemID, delta, switchViewStartTop));
        }
    }

    /*
     * Scroll the list when the hover item reaches its top or bottom edge.
     */
    public final void autoScroll() {
        final Rect hover = hoverBounds;
        // Scroll up when the image's top is at or above the list top and content lies above;
        // scroll down when its bottom reaches the list height and scrollY plus extent is still
        // below the range. The second smoothScrollBy argument is a duration of 0.
        final int scrollY = computeVerticalScrollOffset();
        final int height = getHeight();
        final int scrollExtent = computeVerticalScrollExtent();
        final int scrollRange = computeVerticalScrollRange();
        final int hoverViewTop = hover.top;
        final int hoverHeight = hover.height();

        boolean result;

        if ((hoverViewTop <= 0) && (scrollY > 0)) {
            smoothScrollBy(-scrollStep, 0);
            result = true;
        } else {
            if (((hoverViewTop + hoverHeight) >= height) && ((scrollY + scrollExtent) < scrollRange)) {
                smoothScrollBy(scrollStep, 0);
                result = true;
            } else {
                result = false;
            }
        }

        // Records whether this call started a scroll.
        autoScrolling = result;
    }

    /*
     * Override ListView.dispatchDraw() so the hover item will appear over the list items.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the hover image painted afterwards lies on top of them.
        super.dispatchDraw(canvas);

        if (hoverDrawable != null) {
            hoverDrawable.draw(canvas);
        }
    }

    public final void cancelDrag() {
        View mobileView = findViewForItemId(dragItemId);

        // Only an active drag restores the hidden row and drops the image; the flags below are
        // cleared in either case.
        if (dragging) {
            aboveItemId = -1;
            dragItemId = -1;
            belowItemId = -1;
            mobileView.setVisibility(View.VISIBLE);
            hoverDrawable = null;
            invalidate();
        }

        dragging = false;
        autoScrolling = false;
        activePointerId = -1;
    }

    public final void finishDrag() {
        final View mobileView = findViewForItemId(dragItemId);

        if (dragging || deferredDrop) {

            dragging = false;
            deferredDrop = false;
            autoScrolling = false;
            activePointerId = -1;

            // Returning here skips the stop-drag callback, so stopDragPending stays set for the
            // later call that completes the drop.
            if (animationLock != 0) {
                // postpone the drop while animationLock is set
                deferredDrop = true;
                return;
            } else {
                // The target is the row's current top, not the touch position, so the image snaps
                // into the slot; one listener redraws on each frame and another is handed the row
                // view.
                hoverBounds.offsetTo(originBounds.left, mobileView.getTop());
                ObjectAnimator hoverAnim = ObjectAnimator.ofObject(hoverDrawable, "bounds", boundsEvaluator, hoverBounds);
                hoverAnim.addUpdateListener(new RedrawAnimatorListener(8, this));

                hoverAnim.addListener(new AppContainer(5, this, mobileView));
                hoverAnim.start();

            }
        } else {
            // Neither a drag nor a deferred drop is in progress, so the release is treated as a
            // cancel.
            cancelDrag();
        }

        if (stopDragPending) {
            if (stopDragListener != null) {
                stopDragListener.run();
            }
            stopDragPending = false;
        }
    }

    /*
     * After an item is swapped, get the ids for the views above and below it.
     */
    public final void updateNeighborIds(final long itemID) {
        View draggedView = findViewForItemId(itemID);

        int draggedPos = (draggedView == null) ? -1 : getPositionForView(draggedView);

        Adapter adapter = getAdapter();
        // Neighbours are the adapter positions directly above and below the dragged row.
        aboveItemId = adapter.getItemId(draggedPos - 1);
        belowItemId = adapter.getItemId(draggedPos + 1);
    }

    public Runnable getOnStopDragListener() {
        return stopDragListener;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK strips the pointer-index bits so multi-touch actions still match these
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                activePointerId = event.getPointerId(0);
                break;

            case MotionEvent.ACTION_MOVE:

                // Moves are ignored until a down event has set an active pointer; cancel and drop
                // reset it to -1.
                if (activePointerId == -1) {
                    break;
                }

                // Follow the pointer that started the touch rather than index 0, so a second
                // finger does not move the image.
                int pointerIndex = event.findPointerIndex(activePointerId);
                touchY = (int) event.getY(pointerIndex);

                if (dragging) {
                    // Convert to a delta and offset from the original position
                    int deltaY = touchY - downY;
                    hoverBounds.offsetTo(originBounds.left, originBounds.top + deltaY + dragOffset);
                    hoverDrawable.setBounds(hoverBounds);
                    invalidate();

                    // perform swap if appropriate
                    swapDraggedItem();

                    // see if it's time to autoscroll
                    autoScrolling = false;
                    autoScroll();

                    // Stop the list from scrolling since we're dragging
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
                finishDrag();
                break;

            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // If a multitouch event took place and the original touch dictating
                // the movement of the hover cell has ended, then the dragging event
                // ends and the hover cell is animated to its corresponding position
                // in the listview.
                int actionIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(actionIndex);
                if (pointerId == activePointerId) {
                    finishDrag();
                }
                break;
        }

        // Let the ListView handle all other touch events.
        return super.onTouchEvent(event);
    }

    /**
     * Long clicks reach itemLongClickListener only while the mode is on; turning it off clears the
     * listener.
     */
    public void setChangeOrderMode(boolean changeOrderMode) {
        if (changeOrderMode) {
            setOnItemLongClickListener(itemLongClickListener);
        } else {
            setOnItemLongClickListener(null);
        }
    }

    /**
     * The callback runs from finishDrag after a drag that swapped at least one pair.
     */
    public void setOnStopDragListener(Runnable stopDragListener) {
        this.stopDragListener = stopDragListener;
    }

}
