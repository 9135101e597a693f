// SKELETON G2
package maphost;

public class MapHolder {
}
