// Stand-in for the Google Play services RemoteCall as several merged callback classes carry it:
// runs a call on a connected client and completes the source.
package app.glue;

public interface MenuSelectionListener {
    void accept(Object client, Object source);
}
