// SKELETON G2
package adconfig;

public class AdConfigs {
}
