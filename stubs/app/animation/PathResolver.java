// Stand-in for a shrunk Compose animation internal (the per-component animations of a vector).
package app.animation;

public interface PathResolver {
    PathSource get(int index);
}
