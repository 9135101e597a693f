// SKELETON G1
package vector;

public class RelativeHorizontalCommand {
}
