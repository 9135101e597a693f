/*
 * A Compose lambda for NewsActivity whose mode picks what it draws. Mode 0 applies AppTheme around
 * a remembered NewsComposable in mode 1, and any other mode draws
 * FavoritesScreen.FavoritesBottomBar. Both modes call composer.R instead when composer.O returns
 * false.
 */
package app.ui;

import kotlin.Unit;
import composables.ComposableLambdas;
import callbacks.Action;
import kotlin.jvm.functions.Function2;
import app.theme.AppTheme;
import pl.solroren.mobilempk.ui.NewsActivity;

public final class NewsComposable implements Function2 {
    public final NewsActivity activity;
    public final int mode;

    public NewsComposable(NewsActivity newsActivity, int mode) {
        this.mode = mode;
        this.activity = newsActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        NewsActivity newsActivity = this.activity;
        androidx.compose.runtime.u_2 composer = (androidx.compose.runtime.u_2) obj;
        int intValue = (Integer) obj2;
        switch (this.mode) {
            case 0: {
                int stable = NewsActivity.DEFAULT_FLAGS;
                // The second argument to composer.O is true unless the low two bits of intValue
                // equal 2. For example, intValue 6 gives false and 7 gives true.
                if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                    AppTheme.apply(false, ComposableLambdas.remember(-400762620, new NewsComposable(newsActivity, 1), composer), composer, 384);
                } else {
                    composer.R();
                }
                return unit;
            }
            default: {
                int stable = NewsActivity.DEFAULT_FLAGS;
                if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                    boolean changed = composer.h(newsActivity);
                    Object remembered = composer.L();
                    // A new w_2 is created and passed to composer.f0 only when
                    // composer.h(newsActivity) is true or composer.L returned o_2.a; otherwise the
                    // value from composer.L is reused.
                    if (changed || remembered == androidx.compose.runtime.o_2.a) {
                        remembered = new androidx.compose.foundation.lazy.layout.w_2(22, newsActivity);
                        composer.f0(remembered);
                    }
                    FavoritesScreen.FavoritesBottomBar((Action) remembered, composer, 0);
                } else {
                    composer.R();
                }
                return unit;
            }
        }
    }
}
