// SKELETON G2
package config;

public class ConfigSource {
}
