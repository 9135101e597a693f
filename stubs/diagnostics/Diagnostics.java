// SKELETON G2
package diagnostics;

public class Diagnostics {
}
