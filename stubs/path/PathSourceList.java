// Stand-in for a shrunk Compose animation internal (per-index path sources).
package path;

import app.animation.PathSource;

public interface PathSourceList {
    PathSource get(int index);
}
