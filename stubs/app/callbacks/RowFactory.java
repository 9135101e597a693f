// Stand-in for a mediated ads SDK internal; the SDK is never present.
package app.callbacks;

public class RowFactory {
}
