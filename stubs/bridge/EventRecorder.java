// SKELETON G2
package bridge;

public class EventRecorder {
}
