// SKELETON G2
package futures;

public class PendingResult {
}
