// Stand-in for a Compose graphics internal: a transfer function of a color space.
package color;

public interface DoubleOperator {
    double transfer(double value);
}
