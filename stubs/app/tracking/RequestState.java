// Stand-in for the Compose VelocityTracker (shrunk): one tracker per axis.
package app.tracking;

public final class RequestState {
    public final Object xAxis = new AxisTracker();
    public final Object yAxis = new AxisTracker();
}
