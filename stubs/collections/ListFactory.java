// Stand-in for a shrunk immutable list factory used by Play Billing.
package collections;

public final class ListFactory {
    private ListFactory() {
    }

    /** A list of the one item. */
    public static FixedList single(Object item) {
        return new FixedList(new Object[]{item});
    }
}
