/*
 * Holds search settings for rules, filled by fromConfig from a SearchConnectionParams.
 */
package rules.tree;

import app.model.SearchConnectionParams;
import app.model.SearchPoint;

public final class RuleSpec {
    public int depth;
    public short inset = 10;
    public short maxWidth = 400;
    public short maxHeight = 1200;
    public SearchPoint primarySource;
    public SearchPoint secondarySource;
    
    public static RuleSpec fromConfig(SearchConnectionParams fc) {
        RuleSpec fd = new RuleSpec();
        fd.primarySource = fc.searchFrom;
        fd.secondarySource = fc.searchTo;
        fd.depth = fc.maxChanges;
        // The weight settings land in maxHeight, maxWidth and inset, replacing the defaults 1200,
        // 400 and 10.
        fd.maxHeight = fc.weightChange;
        fd.maxWidth = fc.weightTime;
        fd.inset = fc.weightWalk;
        return fd;
    }
}
