package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import pl.solroren.mobilempk.ui.DynamicListView;

/**
 * Listens to the drop animation of a dragged row (kind 5): the list takes no touches while the
 * row's image settles, then the row is shown again in its new place.
 */
public final class AppContainer extends AnimatorListenerAdapter {
    public final int kind;
    public final DynamicListView list;
    public final View row;

    public AppContainer(int kind, DynamicListView list, View row) {
        this.kind = kind;
        this.list = list;
        this.row = row;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        list.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        list.aboveItemId = -1;
        list.dragItemId = -1;
        list.belowItemId = -1;
        row.setVisibility(View.VISIBLE);
        list.hoverDrawable = null;
        list.setEnabled(true);
        list.invalidate();
    }
}
