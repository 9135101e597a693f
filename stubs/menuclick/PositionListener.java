// Stand-in for a toolbar action bar's menu click listener (shrunk): owner is the action bar.
package menuclick;

public class PositionListener implements androidx.appcompat.widget.g3_2 {
    public Object owner;
}
