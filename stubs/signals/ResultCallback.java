// Stand-in for the Google Mobile Ads SDK-core webview result.
package signals;

public interface ResultCallback {
}
