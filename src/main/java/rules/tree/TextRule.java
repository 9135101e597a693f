/*
 * Leaf rule with a tag, position fields and a score, whose weight is fixed from rowLimit,
 * startIndex and scale when built; it always counts as satisfied and its validity is only read,
 * never recomputed.
 */
package rules.tree;

import app.util.AppLog;

/**
 * Leaf rule holding a tag together with row, column and index bounds.
 */
public final class TextRule extends RuleNode {
    public int row;
    public int column;
    public int startIndex;
    public int endIndex;
    public int rowLimit;
    public String tag;
    public int score;
    public final short scale;

    public TextRule(String tag, int row, int column, int startIndex, int endIndex, int rowLimit, int score, short scale) {
        // Weight is 2*(rowLimit - startIndex)*scale; for rowLimit 12, startIndex 4 and scale 3 it
        // is 2*8*3 = 48, and a rowLimit below startIndex makes it negative.
        super(2*(rowLimit - startIndex)*scale);
        this.tag = tag;
        this.row = row;
        this.column = column;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.rowLimit = rowLimit;
        this.score = score;
        this.scale = scale;
    }

    @Override
    public final String describe() {
        StringBuilder line = new StringBuilder(super.describe());
        try {
            // Fields follow the base description, comma-separated in this order; scale is not
            // included.
            line.append(",");
            line.append(this.tag);
            line.append(",");
            line.append(this.row);
            line.append(",");
            line.append(this.column);
            line.append(",");
            line.append(this.startIndex);
            line.append(",");
            line.append(this.endIndex);
            line.append(",");
            line.append(this.rowLimit);
            line.append(",");
            line.append(this.score);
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
        RuleNode copy = new TextRule(this.tag, this.row, this.column, this.startIndex, this.endIndex, this.rowLimit, this.score, this.scale);
        copy.label = this.label;
        copy.valid = this.valid;
        copy.weight = this.weight;
        return copy;
    }

    @Override
    public final boolean updateValid() {
        // Returns the stored flag unchanged, so a TextRule's validity changes only when valid is
        // set directly.
        return this.valid;
    }
}
