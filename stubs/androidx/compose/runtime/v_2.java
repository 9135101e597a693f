// Stand-in for the Compose runtime's shrunk top-level helpers (state creation, effects, node updates):
// each forwards to the real Compose 1.1.1 member that it stands for.
package androidx.compose.runtime;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class v_2 {
    private static final int LOW_BITS = 0b001_001_001_001_001_001_001_001_001_001_0;
    private static final int HIGH_BITS = LOW_BITS << 1;

    private v_2() {
    }

    /** Turns the changed flags of a caller into those of a restarted call. */
    public static int C(int flags) {
        int low = flags & LOW_BITS;
        int high = flags & HIGH_BITS;
        return (flags & ~(LOW_BITS | HIGH_BITS)) | (low | (high >> 1)) | ((low << 1) & high);
    }

    /** mutableStateOf(value). */
    public static c1_2 u(Object value) {
        return new c1_2(value);
    }

    /** LaunchedEffect(key, block). */
    public static void d(u_2 composer, Object key, Object block) {
        EffectsKt.LaunchedEffect(key, (Function2) block, composer.real(), 0);
    }

    /** Updater.set(value, setter). */
    public static void A(u_2 composer, Object value, Object setter) {
        Composer c = composer.updater();
        if (c.getInserting() || !Objects.equals(c.rememberedValue(), value)) {
            c.updateRememberedValue(value);
            c.apply(value, (Function2) setter);
        }
    }

    /** Updater.set(int value, setter). */
    public static void o(u_2 composer, int value, Object setter) {
        A(composer, value, setter);
    }

    /** Updater.init(block): runs once, when the node is inserted. */
    public static void w(u_2 composer, Object init) {
        if (composer.updater().getInserting()) {
            composer.updater().apply(Unit.INSTANCE, (Function2<Object, Unit, Unit>) (node, unit) -> {
                ((Function1) init).invoke(node);
                return Unit.INSTANCE;
            });
        }
    }
}
