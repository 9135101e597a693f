// Stand-in for a shrunk Compose animation internal (the animation of one vector component).
package app.animation;

public interface PathSource {
}
