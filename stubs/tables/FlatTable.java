// SKELETON G1
package tables;

public class FlatTable {
}
