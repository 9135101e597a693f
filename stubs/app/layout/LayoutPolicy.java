// Stand-in for Compose UI's MeasurePolicy: measures the children within packed constraints.
package app.layout;

import java.util.List;

import app.cache.LayoutScope;

public interface LayoutPolicy {
    LayoutResult measure(LayoutScope scope, List measurables, long constraints);
}
