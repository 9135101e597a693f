// SKELETON G2
package sdkcore;

public class SdkRegistry {
}
