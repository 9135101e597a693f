// Stand-in for Compose's rememberSaveable: remembers the initial value (nothing is saved here).
package saveable;

import androidx.compose.runtime.o_2;
import androidx.compose.runtime.u_2;

import callbacks.Action;
import state.StateSaver;

public final class SaveableState {
    public static final StateSaver AUTO_SAVER = new StateSaver();

    public static Object remember(Object[] inputs, StateSaver saver, Action init, u_2 composer, int changed) {
        Object value = composer.L();
        if (value == o_2.a) {
            value = init.invoke();
            composer.f0(value);
        }
        return value;
    }

    public static Object rememberWithSaver(Object[] inputs, StateSaver saver, Action init, u_2 composer, int changed) {
        return remember(inputs, saver, init, composer, changed);
    }
}
