// SKELETON G2
package legacy;

public class FallbackConfig {
}
