// SKELETON G2
package threads;

public class Clock {
}
