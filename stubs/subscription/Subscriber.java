// SKELETON G2
package subscription;

public class Subscriber {
}
