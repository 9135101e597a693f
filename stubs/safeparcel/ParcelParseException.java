// SKELETON G2
package safeparcel;

public class ParcelParseException {
}
