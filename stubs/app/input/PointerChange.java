// Stand-in for a shrunk Compose UI internal: one pointer's change between two events.
package app.input;

public final class PointerChange {
    public final long uptimeMillis;
    public final boolean pressed;
    public final boolean previousPressed;
    /** Wheel scroll, x and y floats packed in the high and low 32 bits. */
    public final long scrollDelta;
    private boolean consumed;

    public PointerChange(long uptimeMillis, boolean pressed, boolean previousPressed, long scrollDelta) {
        this.uptimeMillis = uptimeMillis;
        this.pressed = pressed;
        this.previousPressed = previousPressed;
        this.scrollDelta = scrollDelta;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void consume() {
        consumed = true;
    }
}
