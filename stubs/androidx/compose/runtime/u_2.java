// Stand-in for the Compose runtime's shrunk ComposerImpl: it runs the app's composable bodies
// without building a UI tree, and keeps remembered values by group path so a second pass finds them.
package androidx.compose.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class u_2 {
    /** Composite key hash of the current group. */
    public long T;
    /** True while a new node is being inserted; this stand-in keeps no nodes. */
    public boolean S;

    private final HashMap<String, Object> slots = new HashMap<>();
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<int[]> counters = new ArrayList<>();
    private String lastSlot;

    public u_2() {
        reset();
    }

    /** Starts a new pass from the root group; remembered values stay. */
    public void reset() {
        paths.clear();
        counters.clear();
        paths.add("");
        counters.add(new int[2]);
        T = 0;
    }

    private void start(int key) {
        int[] parent = counters.get(counters.size() - 1);
        paths.add(paths.get(paths.size() - 1) + "/" + key + "@" + parent[1]++);
        counters.add(new int[2]);
        T = Long.rotateLeft(T, 3) ^ key;
    }

    private void end() {
        if (paths.size() > 1) {
            paths.remove(paths.size() - 1);
            counters.remove(counters.size() - 1);
        }
    }

    private String nextSlot() {
        lastSlot = paths.get(paths.size() - 1) + "$" + counters.get(counters.size() - 1)[0]++;
        return lastSlot;
    }

    /** Starts a restartable group. */
    public u_2 X(int key) {
        start(key);
        return this;
    }

    /** Ends a restartable group; the stand-in has no recompose scope to hand back. */
    public s1_2 r() {
        end();
        return null;
    }

    /** Starts a replaceable group. */
    public void W(int key) {
        start(key);
    }

    /** Starts a reusable node group. */
    public void Z() {
        start(125);
    }

    /** Ends a node group (true) or a replaceable group (false). */
    public void p(boolean node) {
        end();
    }

    /** Whether the body must run: the stand-in never skips. */
    public boolean O(int changedBit, boolean parametersChanged) {
        return true;
    }

    /** Skips the rest of the group. */
    public void R() {
    }

    public Object L() {
        Object value = slots.get(nextSlot());
        return value != null || slots.containsKey(lastSlot) ? value : o_2.a;
    }

    public void f0(Object value) {
        slots.put(lastSlot, value);
    }

    /** Whether value differs from the one stored here on the last pass. */
    public boolean f(Object value) {
        Object old = L();
        f0(value);
        return old == o_2.a || !Objects.equals(old, value);
    }

    /** Like f, comparing by identity. */
    public boolean h(Object value) {
        Object old = L();
        f0(value);
        return old != value;
    }

    public boolean c(float value) {
        return f(value);
    }

    public boolean g(boolean value) {
        return f(value);
    }

    public boolean d(int value) {
        return f(value);
    }

    /** Reads a composition local; nothing is provided here, so its default is read. */
    public Object j(f0_2 local) {
        return local.defaultValue();
    }

    /** The current composition local map; the stand-in holds none. */
    public composables.LocalMap l() {
        return null;
    }

    /** Creates a node; the stand-in builds no nodes. */
    public void k(Object factory) {
    }

    /** Reuses the current node; the stand-in builds no nodes. */
    public void i0() {
    }

    /** The groups open now as stack trace frames, innermost first. */
    public java.util.List E() {
        ArrayList<compose.support.ComposeStackTraceFrame> frames = new ArrayList<>();
        for (String group : paths.get(paths.size() - 1).split("/")) {
            int at = group.indexOf('@');
            if (at > 0) {
                frames.add(0, new compose.support.ComposeStackTraceFrame(Integer.parseInt(group.substring(0, at)), null,
                        Integer.valueOf(group.substring(at + 1))));
            }
        }
        return frames;
    }
}
