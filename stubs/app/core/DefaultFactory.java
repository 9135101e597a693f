// Stand-in for a Compose text internal: the default-value lambda of the measure cache's composition
// local; no caller shows its default, so a composition that provides nothing reads null.
package app.core;

import kotlin.jvm.functions.Function0;

public final class DefaultFactory implements Function0<Object> {
    public final int kind;

    public DefaultFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
