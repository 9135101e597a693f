/*
 * Base of the rule tree: each node carries a weight, a label, a validity flag and a parent link,
 * and subclasses supply copying, satisfaction and validity checks.
 */
package rules.tree;

import app.model.RouteNode;
import app.util.AppUtils;
import app.util.AppLog;

import java.io.Serializable;

/**
 * Abstract base class for supported rules.
 */
public abstract class RuleNode implements Serializable {
    public static int instanceCount;
    /**
     * Each construction, copies included, bumps the shared static counter and takes its new value.
     */
    public final int serial = ++RuleNode.instanceCount;
    
    public RuleGroup parent;
    /**
     * Transient, so it is not written when the node is serialized.
     */
    public transient RouteNode owner;
    public RuleSpec style;
    public boolean valid = true;
    public String label;
    public int weight;

    public RuleNode(int weight) {
        this.weight = weight;
    }

    public String describe() {
        StringBuilder line = new StringBuilder();
        try {
            line.append(AppUtils.getSimpleClassName(this));
            line.append(" ").append(label);
        } catch (Throwable e) {
            AppLog.getInstance().logThrowable(e);
            return "???";
        }
        return line.toString();
    }

    /**
     * Returns the topmost node reachable through the parent links.
     */
    public final RuleNode root() {
        if (parent != null) return parent.root();
        else return this;
    }

    public abstract RuleNode copy();

    public abstract boolean isSatisfied();

    public abstract boolean updateValid();
}
