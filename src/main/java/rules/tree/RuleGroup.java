package rules.tree;

/**
 * Abstract base class for composite rules that have children.
 */
public abstract class RuleGroup extends RuleNode {
    public RuleNode[] children;

    public RuleGroup(int weight, RuleNode[] operands) {
        super(weight);
        this.children = operands;
    }

    @Override
    public boolean isSatisfied() {
        // Default semantics are "any child": an empty group is false, and the loop stops at the
        // first satisfied child.
        int n = children.length;
        if (n == 0) return false;
        for (int i=0; i<n; i++) {
            if (children[i].isSatisfied()) return true;
        }
        return false;
    }

    public final void addChild(RuleNode child) {
        // The child is not removed from any previous parent's array. Each add copies the whole
        // array, so n adds cost O(n²).
        child.parent = this;
        RuleNode[] children = new RuleNode[this.children.length + 1];
        System.arraycopy(this.children, 0, children, 0, this.children.length);
        children[this.children.length] = child;
        this.children = children;
    }

    /**
     * Copies label, validity and weight into the given group and fills it with copies of the children,
     * each of which gets the given group as its parent.
     */
    public final void copyInto(RuleGroup copy) {
        copy.label = this.label;
        copy.valid = this.valid;
        copy.weight = this.weight;
        if (this.children != null) {
            copy.children = new RuleNode[this.children.length];
            for (int i=0; i<this.children.length; i++) {
                RuleNode child = this.children[i];
                // Null slots stay null in the copy.
                if (child != null) {
                    RuleNode childCopy = child.copy();
                    childCopy.parent = copy;
                    copy.children[i] = childCopy;
                }
            }
        }
    }
}
