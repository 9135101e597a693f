// SKELETON G1
package remote;

public class RemoteRequest {
}
