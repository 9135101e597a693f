// SKELETON G1
package adload;

public class BannerAdLoader {
}
