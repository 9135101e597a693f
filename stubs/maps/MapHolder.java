// SKELETON G2
package maps;

public class MapHolder {
}
