// SKELETON G2
package parcels;

public class ParcelUtil {
}
