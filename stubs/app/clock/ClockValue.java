// SKELETON G2
package app.clock;

public class ClockValue {
}
