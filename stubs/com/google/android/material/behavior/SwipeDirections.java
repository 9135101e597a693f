// Stand-in helper in Material's package: reads SwipeDismissBehavior's swipe direction, which this Material version keeps package-private and has no getter for.
package com.google.android.material.behavior;

public final class SwipeDirections {
    private SwipeDirections() {
    }

    public static int of(SwipeDismissBehavior<?> behavior) {
        return behavior.swipeDirection;
    }
}
