// Stand-in for a shrunk Compose scroll session: the scrolling logic it drives.
package app.state;

public class DragSession {
    public ListItemWrapper wrapper;
}
