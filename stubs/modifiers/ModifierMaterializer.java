// Stand-in for Compose UI's materializeModifier (shrunk): Compose 1.1.1's materialize.
package modifiers;

import androidx.compose.runtime.u_2;
import androidx.compose.ui.ComposedModifierKt;

public final class ModifierMaterializer {
    public static ui.Modifier materialize(u_2 composer, ui.Modifier modifier) {
        return new ui.Modifier.Real(ComposedModifierKt.materialize(composer.real(), modifier.real()));
    }
}
