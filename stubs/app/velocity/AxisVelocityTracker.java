// Stand-in for a shrunk Compose UI internal: the velocity along one axis from the movements given so far.
package app.velocity;

public final class AxisVelocityTracker {
    private long firstTime = -1;
    private long lastTime;
    private float distance;

    /** A movement by delta at the given time. */
    public void addDataPoint(long timeMillis, float delta) {
        if (firstTime < 0)
            firstTime = timeMillis;
        lastTime = timeMillis;
        distance += delta;
    }

    /** Units per second, within plus or minus maximum; 0 until the movements span some time. */
    public float calculateVelocity(float maximum) {
        if (firstTime < 0 || lastTime == firstTime)
            return 0f;
        float velocity = distance * 1000f / (lastTime - firstTime);
        return Math.max(-maximum, Math.min(maximum, velocity));
    }
}
