/*
 * Leaf rule holding old and new start and end positions, a percent and three short factors, whose
 * weight is computed once from the percent, weightB and divisor. It always counts as satisfied and
 * valid, and its description adds the percent.
 */
package rules.tree;

import app.util.AppLog;

/**
 * Rule describing a change; a percent of -1 counts as 100 in the weight.
 */
public final class ChangeRule extends RuleNode {
    public final int oldStart;
    public final int oldEnd;
    public final int newStart;
    public final int newEnd;
    public int percent;
    public final short weightA;
    public final short weightB;
    public final short divisor;

    public ChangeRule(int oldStart, int oldEnd, int newStart, int newEnd, int percent, short weightA, short weightB, short divisor) {
        // With p the percent, weight is p*weightB plus p*divisor/73 in integer division; for
        // percent -1, weightB 2 and divisor 146 that is 200 + 200 = 400.
        super((percent==-1?100:percent)*weightB + (percent==-1?100:percent)*divisor/73);
        this.label = "Change";
        this.oldStart = oldStart;
        this.oldEnd = oldEnd;
        this.newStart = newStart;
        this.newEnd = newEnd;
        this.percent = percent;
        this.weightA = weightA;
        this.weightB = weightB;
        this.divisor = divisor;
    }

    @Override
    public final String describe() {
        StringBuilder line = new StringBuilder(super.describe());
        try {
            line.append(",");
            line.append(this.percent);
        } catch (Throwable e) {
            AppLog.getInstance().logThrowable(e);
            return "???";
        }
        return line.toString();
    }

    @Override
    public final boolean isSatisfied() {
        return true;
    }

    @Override
    public final RuleNode copy() {
        RuleNode copy = new ChangeRule(this.oldStart, this.oldEnd, this.newStart, this.newEnd, this.percent, this.weightA, this.weightB, this.divisor);
        copy.label = this.label;
        copy.valid = this.valid;
        // The copy keeps this rule's current weight even if it was changed after construction.
        copy.weight = this.weight;
        return copy;
    }

    @Override
    public final boolean updateValid() {
        this.valid = true;
        return true;
    }
}
