// SKELETON G2
package graphics;

public class TimeValue {
}
