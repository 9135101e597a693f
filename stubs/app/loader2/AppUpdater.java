// Stand-in for the Firebase Analytics flag registry: the keys of the flags the analytics code reads.
package app.loader2;

public final class AppUpdater {
    /** The flags registered so far. */
    public static final java.util.List flagList = new java.util.ArrayList();
    /** How long a stored install referrer stays valid. */
    public static final Object REFERRER_EXPIRY = "measurement.referrer.expiry";
}
