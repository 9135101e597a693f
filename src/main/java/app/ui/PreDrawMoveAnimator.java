/*
 * Slides a list row from its old vertical position to its new one after a layout change. It runs
 * once before the next draw: it removes itself, adds deltaY to the list's dragOffset, places the
 * row at targetY by translation and animates the translation back to 0 over 150 ms. For example,
 * targetY 300 with a new top of 200 starts the row 100 px lower.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import pl.solroren.mobilempk.ui.DynamicListView;

public final class PreDrawMoveAnimator implements ViewTreeObserver.OnPreDrawListener {
    public final DynamicListView listView;
    public final int deltaY, targetY;
    public final ViewTreeObserver observer;
    public final long itemId;
    
    public PreDrawMoveAnimator(DynamicListView listView, ViewTreeObserver observer, long itemId, int deltaY, int targetY){
        this.listView = listView;
        this.observer = observer;
        this.itemId = itemId;
        this.deltaY = deltaY;
        this.targetY = targetY;
    }

    public boolean onPreDraw() {
        // Removing itself first makes this a one-shot listener.
        observer.removeOnPreDrawListener(this);
        View v = listView.findViewForItemId(itemId);

        listView.dragOffset += deltaY;
        int top = v.getTop();

        v.setTranslationY(targetY - top);
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, new float[] { 0.0F });
        anim.setDuration(150);
        anim.start();

        return true;
    }
}
