// SKELETON G2
package nb;

public class ParcelUtil {
}
