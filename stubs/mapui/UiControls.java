// Stand-in for the maps SDK's UI settings (shrunk library internal).
package mapui;

/** The map's UI settings; calls go to the delegate. */
public final class UiControls {
    public final Object delegate;

    public UiControls(Object delegate) {
        this.delegate = delegate;
    }
}
