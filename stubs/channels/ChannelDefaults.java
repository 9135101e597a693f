// Stand-in for the kotlinx-coroutines channel defaults (internal): the BUFFERED capacity.
package channels;

public final class ChannelDefaults {
    /** The capacity of a BUFFERED channel; the library reads it from this system property, 64 by default. */
    public static final int defaultCapacity = Integer.getInteger("kotlinx.coroutines.channels.defaultBuffer", 64);

    private ChannelDefaults() {
    }
}
