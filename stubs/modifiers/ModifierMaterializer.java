// Stand-in for Compose UI's materializeModifier; the stand-in has no composed modifiers.
package modifiers;

import androidx.compose.runtime.u_2;

public final class ModifierMaterializer {
    public static ui.Modifier materialize(u_2 composer, ui.Modifier modifier) {
        return modifier;
    }
}
