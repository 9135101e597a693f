// Stand-in for Compose's scroll-delta function (shrunk): takes a delta and returns what it used.
package app.state;

public interface FloatProvider {
    float clampValue(float delta);
}
