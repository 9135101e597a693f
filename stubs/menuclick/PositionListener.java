// SKELETON G2
package menuclick;

public class PositionListener {
}
