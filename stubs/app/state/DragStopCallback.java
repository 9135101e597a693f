// Stand-in for a shrunk Compose foundation internal: the stop callback of a mouse-wheel drag, bound to its node.
package app.state;

public final class DragStopCallback {
    public final Object receiver;

    public DragStopCallback(Object receiver) {
        this.receiver = receiver;
    }
}
