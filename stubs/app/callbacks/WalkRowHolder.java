// Stand-in for a mediated ads SDK's placement registry; the SDK is never present.
package app.callbacks;

public class WalkRowHolder {
    public static final RowFactory rowFactory = new RowFactory();
}
