// Stand-in for Google Mobile Ads internals: a cached signal with its expiry time.
package adsweb;

public class CachedSignal {
    public long expiresAt;
}
