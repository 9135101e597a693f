// Stand-in for appcompat's ToolbarActionBar menu click listener (shrunk): owner is the action bar.
package menuclick;

public class PositionListener implements androidx.appcompat.widget.g3_2 {
    public Object owner;
}
