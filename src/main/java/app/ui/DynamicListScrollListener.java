/*
 * Receives the list's scroll callbacks and compares each scroll position with the previous one.
 * While an item is being dragged, it refreshes the drag's neighbour ids and swaps the dragged
 * item. When scrolling goes idle, it either continues auto-scrolling or completes a deferred drop.
 */
package app.ui;

import android.widget.AbsListView;

import pl.solroren.mobilempk.ui.DynamicListView;

/**
 * Keeps a dragged cell of a {@link DynamicListView} in step with scrolling
 * and finishes the drag once scrolling stops.
 */
public final class DynamicListScrollListener implements AbsListView.OnScrollListener {
	public final DynamicListView listView;
	public int firstVisible;
	public int visibleCount;
	public int lastFirstVisible;
	public int lastVisibleCount;

	public DynamicListScrollListener(DynamicListView listView) {
		super();
		this.listView = listView;
		// -1 marks that there was no previous call, so the first onScroll only copies the current
		// values and triggers no swap.
		this.lastFirstVisible = -1;
		this.lastVisibleCount = -1;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisible = firstVisibleItem;
		this.visibleCount = visibleItemCount;

		if (this.lastFirstVisible == -1)
			this.lastFirstVisible = firstVisibleItem;

		if (this.lastVisibleCount == -1)
			this.lastVisibleCount = visibleItemCount;

		//top position changed
		if (firstVisibleItem != this.lastFirstVisible && this.listView.dragging && this.listView.dragItemId != -1) {
			this.listView.updateNeighborIds(this.listView.dragItemId);
			this.listView.swapDraggedItem();
		}

		//count changed
		if (this.firstVisible + this.visibleCount != this.lastFirstVisible + this.lastVisibleCount && this.listView.dragging && this.listView.dragItemId != -1) {
			this.listView.updateNeighborIds(this.listView.dragItemId);
			this.listView.swapDraggedItem();
		}

		this.lastFirstVisible = this.firstVisible;
		this.lastVisibleCount = this.visibleCount;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		this.listView.scrollState = scrollState;

		// Nothing happens while no rows are visible.
		if (this.visibleCount > 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (this.listView.dragging && this.listView.autoScrolling) {
				this.listView.autoScroll();
			} else {
				if (this.listView.deferredDrop)
					this.listView.finishDrag();
			}
		}
	}
}
