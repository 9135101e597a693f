// SKELETON G1
package platform;

public class PlatformInfo {
}
