// SKELETON G2
package providers;

public class Provider {
}
