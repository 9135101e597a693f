/*
 * Adds no members and passes all five constructor arguments straight to FilterableList.
 */
package app.ui;

import java.util.List;

public final class ExpandedRideGroup extends FilterableList {

    public ExpandedRideGroup(LineIndex index, List departures,
                             boolean notRelevant, boolean nearby, StopRowState mp) {
        super(index, departures, notRelevant, nearby, mp);
    }

}
