// Stand-in for a Compose runtime internal: a holder of one value.
package settings;

public class ConfigHolder {
    public Object value;
}
