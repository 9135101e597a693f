// SKELETON G1
package vector;

public class VerticalCommand {
}
