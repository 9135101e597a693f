// SKELETON G2
package holders;

public class MapHolder {
}
