// Stand-in for Compose's motion duration scale (shrunk): animations run at scaleFactor times their length.
package app.state;

public class PageSwipeListener {
    public float scaleFactor = 1.0f;
}
