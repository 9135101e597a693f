// Stand-in for a shrunk Compose UI internal (one pointer of a platform input event).
package app.pointer;

import java.util.List;

public final class RawPointer {
    public long id, uptime, position, screenPosition, scrollDelta, originalPosition;
    public boolean down;
    public float pressure;
    public int type;
    public List historical;
}
