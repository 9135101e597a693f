// Stand-in for Compose UI's ComposeUiNode companion (node factory and setters), on Compose UI 1.1.1,
// whose nodes take density, layout direction and view configuration in place of a local map and
// keep no key hash.
package node;

import androidx.compose.runtime.u_2;
import androidx.compose.runtime.v_2;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import composables.LocalMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NodeOps {
    private static final ComposeUiNode.Companion NODE = ComposeUiNode.Companion;
    public static final NodeFactory create = new NodeFactory(NODE.getConstructor());
    public static final NodeInitializer init = new NodeInitializer();
    public static final NodeSetter setMeasurePolicy = new NodeSetter((node, policy) -> ((Function2) NODE.getSetMeasurePolicy())
            .invoke(node, policy instanceof layout.ColumnPolicy ? ((layout.ColumnPolicy) policy).policy
                    : policy instanceof layout.RowPolicy ? ((layout.RowPolicy) policy).policy : policy));
    public static final NodeSetter setLocalMap = new NodeSetter((node, value) -> {
        LocalMap locals = (LocalMap) value;
        ((Function2) NODE.getSetDensity()).invoke(node, locals.density);
        ((Function2) NODE.getSetLayoutDirection()).invoke(node, locals.layoutDirection);
        return ((Function2) NODE.getSetViewConfiguration()).invoke(node, locals.viewConfiguration);
    });
    public static final NodeSetter setKeyHash = new NodeSetter((node, hash) -> Unit.INSTANCE);
    public static final NodeSetter setModifier = new NodeSetter((node, modifier) -> ((Function2) NODE.getSetModifier())
            .invoke(node, ((ui.Modifier) modifier).real()));

    /** One layout node with its content, as Compose UI's Layout emits it. */
    public static void layout(u_2 c, MeasurePolicy policy, ui.Modifier modifier, Runnable content) {
        LocalMap locals = c.l();
        ui.Modifier materialized = modifiers.ModifierMaterializer.materialize(c, modifier);
        c.Z();
        if (c.S) {
            c.k(create);
        } else {
            c.i0();
        }
        v_2.A(c, policy, setMeasurePolicy);
        v_2.A(c, locals, setLocalMap);
        v_2.A(c, materialized, setModifier);
        if (content != null) {
            content.run();
        }
        c.p(true);
    }
}
