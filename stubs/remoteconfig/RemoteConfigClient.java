// SKELETON G2
package remoteconfig;

public class RemoteConfigClient {
}
