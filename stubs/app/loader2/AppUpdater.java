// Stand-in for the Firebase Analytics flag registry: the keys of the flags the analytics code reads.
package app.loader2;

public final class AppUpdater {
    /** How long a stored install referrer stays valid. */
    public static final Object REFERRER_EXPIRY = "measurement.referrer.expiry";
}
