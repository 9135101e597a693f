/*
 * Iterates over the key set of the map held in a zzau's y field, without allowing removal.
 */
package app.loader2;

import com.google.android.gms.measurement.internal.zzau;

import java.util.Iterator;

public final class BundleKeyIterator implements Iterator {
    public final Iterator it;

    public BundleKeyIterator(zzau bundleWrapper) {
        this.it = bundleWrapper.y.keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.it.hasNext();
    }

    @Override
    public final Object next() {
        // Each key is cast to String, so a non-String key throws ClassCastException here.
        return (String) this.it.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Remove not supported");
    }
}
