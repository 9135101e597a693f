// SKELETON G2
package listeners;

public class PositionListener {
}
