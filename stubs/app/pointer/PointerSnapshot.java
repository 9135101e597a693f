// Stand-in for a shrunk Compose UI internal (last down state of a pointer).
package app.pointer;

public final class PointerSnapshot {
    public final long uptime, screenPosition;
    public final boolean down;

    public PointerSnapshot(long uptime, long screenPosition, boolean down) {
        this.uptime = uptime;
        this.screenPosition = screenPosition;
        this.down = down;
    }
}
