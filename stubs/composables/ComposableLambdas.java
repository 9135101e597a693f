// Stand-in for the Compose runtime's composableLambda(): a remembered composable lambda per key.
package composables;

import androidx.compose.runtime.o_2;
import androidx.compose.runtime.u_2;

import composition.ContentLambda;

public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    public static ContentLambda remember(int key, Object block, u_2 composer) {
        composer.W(key);
        Object lambda = composer.L();
        if (lambda == o_2.a) {
            lambda = new ContentLambda(key, true, block);
            composer.f0(lambda);
        } else {
            ((ContentLambda) lambda).block = block;
        }
        composer.p(false);
        return (ContentLambda) lambda;
    }
}
