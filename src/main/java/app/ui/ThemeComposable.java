package app.ui;

import app.base.VoidResult;
import app.filters.FilterItem;
import app.fn.Lambda0;
import app.fn.Lambda2;
import app.layout.LayoutModifier;

/**
 * Calls FavoritesScreenContent again with the arguments captured at construction.
 */
public final class ThemeComposable implements Lambda2 {

    public final LayoutModifier modifier;
    public final FilterItem filter;
    public final Lambda0 firstAction;
    public final Lambda0 secondAction;
    public final int changed;
    public final int defaults;

    public ThemeComposable(LayoutModifier modifier, FilterItem filterItem, Lambda0 firstAction, Lambda0 secondAction, int changed, int defaults) {
        this.modifier = modifier;
        this.filter = filterItem;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.u_2 composer = (androidx.compose.runtime.u_2) obj;
        // The low bit of changed is set before it goes to C; defaults passes through unchanged.
        int flags = androidx.compose.runtime.v_2.C(this.changed | 1);
        FavoritesScreen.FavoritesScreenContent(this.modifier, this.filter, this.firstAction, this.secondAction, composer, flags, this.defaults);
        return VoidResult.INSTANCE;
    }
}
