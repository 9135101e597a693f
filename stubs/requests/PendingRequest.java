// SKELETON G2
package requests;

public class PendingRequest {
}
