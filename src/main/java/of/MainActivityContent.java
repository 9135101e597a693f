package of;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The composable content of ui.compose.MainActivity. What it drew is not recoverable from the
 * tree, so the content is an empty composition.
 */
public final class MainActivityContent {
    public static final ComposableLambda c = ComposableLambdaKt.composableLambdaInstance(-985531431, false,
            (Function2<Object, Object, Unit>) (composer, changed) -> Unit.INSTANCE);
}
