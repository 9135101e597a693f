// SKELETON G2
package adconfig;

public class AdSettings {
}
