// SKELETON G2
package defaults;

public class DefaultFactory {
}
