/*
 * A Compose lambda that calls FavoritesScreen.FavoritesScreenContent again with the modifier,
 * filter, two actions and defaults captured at construction. Its second argument is ignored.
 */
package app.ui;

import kotlin.Unit;
import messages.FilterItem;
import callbacks.Action;
import kotlin.jvm.functions.Function2;
import ui.Modifier;

public final class ThemeComposable implements Function2 {

    public final Modifier modifier;
    public final FilterItem filter;
    public final Action firstAction;
    public final Action secondAction;
    public final int changed;
    public final int defaults;

    public ThemeComposable(Modifier modifier, FilterItem filterItem, Action firstAction, Action secondAction, int changed, int defaults) {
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
        // The low bit of changed is set before v_2.C is applied. For example, changed 4 becomes 5,
        // while 5 stays 5.
        int flags = androidx.compose.runtime.v_2.C(this.changed | 1);
        FavoritesScreen.FavoritesScreenContent(this.modifier, this.filter, this.firstAction, this.secondAction, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
