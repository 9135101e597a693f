// Stand-in for the activity library's edge-to-edge set-up on API 35+, where the system draws the bars edge to edge.
package systembars;

public class Api35Impl extends Api30Impl {
    public Api35Impl(int kind) {
        super(kind);
    }
}
