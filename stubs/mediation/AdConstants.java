// SKELETON G2
package mediation;

public class AdConstants {
}
