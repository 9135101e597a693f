// SKELETON G2
package sources;

public class ConfigSource {
}
