package animation;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * Animates a rectangle (kind 1: the bounds of a dragged row's image) by moving each edge in
 * step with the animation.
 */
public final class TreeHelper implements TypeEvaluator<Rect> {
    public final int kind;

    public TreeHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public Rect evaluate(float fraction, Rect start, Rect end) {
        return new Rect(step(start.left, end.left, fraction), step(start.top, end.top, fraction),
                step(start.right, end.right, fraction), step(start.bottom, end.bottom, fraction));
    }

    private static int step(int from, int to, float fraction) {
        return (int) (from + fraction * (to - from));
    }
}
