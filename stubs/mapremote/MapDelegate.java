// SKELETON G2
package mapremote;

public class MapDelegate {
}
