// Stand-in for the ads client configuration singleton: its flags.
package adconfig;

public class AdConfigs {
    public static final AdConfigs instance = new AdConfigs();
    public final AdFlags flags = new AdFlags();
}
