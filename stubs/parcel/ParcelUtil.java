// SKELETON G2
package parcel;

public class ParcelUtil {
}
