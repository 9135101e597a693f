// Stand-in for the ad SDK's service provider handle.
package ads;

public final class AdsProvider {
}
