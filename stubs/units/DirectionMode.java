// Stand-in for a Compose graphics internal: the layout direction of a drawing.
package units;

public enum DirectionMode {
    Ltr, Rtl
}
