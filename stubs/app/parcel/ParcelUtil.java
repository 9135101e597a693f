// SKELETON G2
package app.parcel;

public class ParcelUtil {
}
