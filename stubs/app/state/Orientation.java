// Stand-in for a shrunk Compose foundation internal: the axis a scrollable moves along.
package app.state;

public enum Orientation {
    Vertical, Horizontal
}
