// SKELETON G2
package k6;

public class MapHolder {
}
