// SKELETON G2
package configstore;

public class ConfigGetHandler {
}
