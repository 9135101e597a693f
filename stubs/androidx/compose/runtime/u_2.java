// Stand-in for the Compose runtime's shrunk ComposerImpl: each shrunk member forwards to the member of
// the real Compose 1.1.1 Composer that it stands for (the one a ComposeView hands in). Compose 1.1.1
// keeps remembered values in groups of their own (as its compiler wrapped each remember), so each run
// of slot reads and writes is put in a replaceable group here, closed by the next other call; and
// like its ReusableComposeNode, a node's content (what follows the node's setters) is one group.
package androidx.compose.runtime;

import androidx.compose.ui.platform.CompositionLocalsKt;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class u_2 {
    private final Composer composer;
    private boolean slotGroup;
    /** A node was started whose content group is not open yet. */
    private boolean nodeContent;
    /** Composite key hash of the current group. */
    public long T;
    /** True while a new node is being inserted. */
    public boolean S;

    public u_2(Composer composer) {
        this.composer = composer;
        T = composer.getCompoundKeyHash();
    }

    private void keyHash() {
        T = composer.getCompoundKeyHash();
    }

    /** The real composer, with the open slot group closed and the started node's content group open. */
    public Composer real() {
        updater();
        if (nodeContent) {
            nodeContent = false;
            composer.startReplaceableGroup(2058660585);
        }
        return composer;
    }

    /** The real composer for a node's creation and setters: the open slot group closed. */
    Composer updater() {
        if (slotGroup) {
            slotGroup = false;
            composer.endReplaceableGroup();
        }
        return composer;
    }

    private Composer slots() {
        if (!slotGroup) {
            composer.startReplaceableGroup(-1200542473);
            slotGroup = true;
        }
        return composer;
    }

    /** startRestartGroup. */
    public u_2 X(int key) {
        real().startRestartGroup(key);
        keyHash();
        return this;
    }

    /** endRestartGroup: the block set in the scope's d recomposes it. */
    public s1_2 r() {
        ScopeUpdateScope scope = real().endRestartGroup();
        keyHash();
        if (scope == null) {
            return null;
        }
        s1_2 restart = new s1_2();
        scope.updateScope((Function2<Composer, Integer, Unit>) (c, changed) -> {
            ((Function2) restart.d).invoke(new u_2(c), changed);
            return Unit.INSTANCE;
        });
        return restart;
    }

    /** startReplaceableGroup. */
    public void W(int key) {
        real().startReplaceableGroup(key);
        keyHash();
    }

    /** startReusableNode. */
    public void Z() {
        real().startReusableNode();
        nodeContent = true;
        S = composer.getInserting();
    }

    /** endNode (true) or endReplaceableGroup (false). */
    public void p(boolean node) {
        if (node) {
            real().endReplaceableGroup();
            composer.endNode();
        } else {
            real().endReplaceableGroup();
        }
        keyHash();
    }

    /** Whether the body must run: its parameters changed or the composer is not skipping. */
    public boolean O(int changedBit, boolean parametersChanged) {
        return parametersChanged || !real().getSkipping();
    }

    /** skipToGroupEnd. */
    public void R() {
        real().skipToGroupEnd();
    }

    /** rememberedValue, with the real Empty marker read as o_2.a. */
    public Object L() {
        Object value = slots().rememberedValue();
        return value == Composer.Companion.getEmpty() ? o_2.a : value;
    }

    /** updateRememberedValue. */
    public void f0(Object value) {
        slots().updateRememberedValue(value == o_2.a ? Composer.Companion.getEmpty() : value);
    }

    public boolean f(Object value) {
        return slots().changed(value);
    }

    public boolean h(Object value) {
        return slots().changed(value);
    }

    public boolean c(float value) {
        return slots().changed(value);
    }

    public boolean g(boolean value) {
        return slots().changed(value);
    }

    public boolean d(int value) {
        return slots().changed(value);
    }

    /** consume of the local's real CompositionLocal. */
    public Object j(f0_2 local) {
        return real().consume(local.real);
    }

    /** The locals that a layout node takes (1.1.1 sets density, direction and view configuration). */
    public composables.LocalMap l() {
        return new composables.LocalMap(real().consume(CompositionLocalsKt.getLocalDensity()),
                real().consume(CompositionLocalsKt.getLocalLayoutDirection()),
                real().consume(CompositionLocalsKt.getLocalViewConfiguration()));
    }

    /** createNode. */
    public void k(Object factory) {
        updater().createNode(((node.NodeFactory) factory).constructor);
    }

    /** useNode. */
    public void i0() {
        updater().useNode();
    }

    /** The open groups as stack trace frames: Compose 1.1.1 keeps none. */
    public java.util.List E() {
        return Collections.emptyList();
    }
}
