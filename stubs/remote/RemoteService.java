// SKELETON G1
package remote;

public class RemoteService {
}
