// SKELETON G2
package app.tracking;

public class AxisTracker {
}
