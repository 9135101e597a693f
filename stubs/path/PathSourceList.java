// Stand-in for a shrunk Compose animation internal (per-index path sources).
package path;

public interface PathSourceList {
    PathSource get(int index);
}
