// SKELETON G2
package adsclient;

public class AdConstants {
}
