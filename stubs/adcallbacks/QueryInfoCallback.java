// Stand-in for Google Mobile Ads internals: the query info callback.
package adcallbacks;

public interface QueryInfoCallback {
}
