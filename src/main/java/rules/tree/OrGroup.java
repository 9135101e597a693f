/*
 * Group whose copy duplicates its child tree and which is valid when any child is valid.
 */
package rules.tree;

/**
 * Used to represent the or relationship between rules.
 */
public final class OrGroup extends RuleGroup {
    public OrGroup(int weight, RuleNode[] operands) {
        super(weight, operands);
    }

    @Override
    public final RuleNode copy() {
        OrGroup copy = new OrGroup(0, null);
        this.copyInto(copy);
        return copy;
    }

    @Override
    public final boolean updateValid() {
        int n = this.children.length;
        boolean val = false;
        // Every child is evaluated without stopping early so each one's valid flag is refreshed;
        // no children gives false.
        for (int i=0; i<n; ++i) {
            boolean childVal = this.children[i].updateValid();
            if (childVal) val = true;
        }
        this.valid = val;
        return val;
    }
}
