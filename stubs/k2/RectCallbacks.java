// Stand-in for Compose's rect-change callbacks (shrunk): the callback chains by layout node id.
package k2;

public class RectCallbacks {
    public final v.IntObjectMap byId = new v.IntObjectMap();
}
