// Stand-in for a shrunk Compose UI internal: holds the platform view configuration.
package app.view;

public final class ViewConfigHolder {
    public final Object viewConfiguration;

    public ViewConfigHolder(Object viewConfiguration) {
        this.viewConfiguration = viewConfiguration;
    }
}
