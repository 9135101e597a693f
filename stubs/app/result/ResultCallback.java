// Stand-in for a Google Mobile Ads internal result handed to a load callback.
package app.result;

public interface ResultCallback {
}
