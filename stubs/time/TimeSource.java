// SKELETON G1
package time;

public class TimeSource {
}
