// Stand-in for ConstraintLayout's solver SolverVariable (shrunk): F is its goal strength vector.
package d3;

public class f {
    public final float[] F = new float[9];
}
