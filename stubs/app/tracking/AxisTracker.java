// Stand-in for the Compose VelocityTracker1D (shrunk): no pointer samples reach it here, so the velocity is 0.
package app.tracking;

public final class AxisTracker {
    public float calculate(float maximumVelocity) {
        return 0f;
    }
}
