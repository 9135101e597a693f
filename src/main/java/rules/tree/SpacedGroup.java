/*
 * Group whose weight is fixed at construction from its children's weights plus spacing for text
 * rules, and whose satisfaction and validity both need every child.
 */
package rules.tree;

/**
 * Group that is satisfied only when all of its children are satisfied.
 */
public final class SpacedGroup extends RuleGroup {
    public final short step;
    public final short margin;

    public SpacedGroup(RuleNode[] operands, final short step, final short margin) {
        super(SpacedGroup.computeWeight(operands, step), operands);
        this.step = step;
        this.margin = margin;
    }

    // Sum of the children's weights plus one step for every text rule beyond the first.
    private static int computeWeight(RuleNode[] operands, final short step) {
        int weight = 0;
        if (operands != null) {
            int weightSum = 0;
            int textRuleCount = 0;
            for (int i=0; i<operands.length; i++) {
                RuleNode operand = operands[i];
                weightSum += operand.weight;
                if (operand instanceof TextRule) ++textRuleCount;
            }
            // Example: child weights 10, 20 and 30 with two TextRules and step 5 give 60 + 5 = 65;
            // with one TextRule or none the sum stands alone.
            if (textRuleCount > 1) {
                weight = weightSum + step*(textRuleCount - 1);
            } else {
                weight = weightSum;
            }
        }
        return weight;
    }

    @Override
    public final boolean isSatisfied() {
        final int n = this.children.length;
        if (n == 0) return false;
        for (int i=0; i<n; i++) {
            if (!this.children[i].isSatisfied()) return false;
        }
        return true;
    }

    @Override
    public final RuleNode copy() {
        // Null operands give weight 0 here; copyInto then sets the real weight and copies the
        // children.
        SpacedGroup copy = new SpacedGroup(null, this.step, this.margin);
        this.copyInto(copy);
        return copy;
    }

    @Override
    public final boolean updateValid() {
        final int n = this.children.length;
        // An empty group is invalid, and every child is still updated even after one fails.
        boolean thisValid = (n != 0);
        for (int i=0; i<n; i++) {
            if(!this.children[i].updateValid()) thisValid = false;
        }
        return (this.valid = thisValid);
    }
}
