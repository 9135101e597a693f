// SKELETON G1
package emoji;

public class TableHolder {
}
