// Stand-in for Compose's animate-item modifier element (shrunk): the fade-in, placement and fade-out specs.
package androidx.compose.foundation.lazy.layout;

import androidx.compose.animation.core.FiniteAnimationSpec;

public final class h implements ui.Modifier {
    public final FiniteAnimationSpec fadeIn;
    public final FiniteAnimationSpec placement;
    public final FiniteAnimationSpec fadeOut;

    public h(FiniteAnimationSpec fadeIn, FiniteAnimationSpec placement, FiniteAnimationSpec fadeOut) {
        this.fadeIn = fadeIn;
        this.placement = placement;
        this.fadeOut = fadeOut;
    }
}
