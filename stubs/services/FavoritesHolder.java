// Stand-in for an ads SDK internal: a holder prepared before a request.
package services;

public class FavoritesHolder {
    public void prepare() {
    }

    /** The worker-thread check before a read; this stand-in has no worker thread. */
    public void sync() {
    }
}
