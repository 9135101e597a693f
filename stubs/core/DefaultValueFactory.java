// Stand-in for the Compose runtime's merged default-value lambdas of two composition locals; no caller
// shows their defaults, so a composition that provides nothing reads null.
package core;

import kotlin.jvm.functions.Function0;

public final class DefaultValueFactory implements Function0<Object> {
    public final int kind;

    public DefaultValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
