// Stand-in for a mediated ads SDK's placement registry; the SDK is never present.
package app.callbacks;

public class WalkRowHolder {
    public static final RowFactory rowFactory = new RowFactory();
    /** The last value read for the watched preference key. */
    public final java.util.concurrent.atomic.AtomicReference value = new java.util.concurrent.atomic.AtomicReference();
}
