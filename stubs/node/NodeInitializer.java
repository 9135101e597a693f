// Stand-in for Compose UI's node initializer reference; a Compose 1.1.1 node needs no initializing.
package node;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NodeInitializer implements Function1<Object, Unit> {
    @Override
    public Unit invoke(Object node) {
        return Unit.INSTANCE;
    }
}
