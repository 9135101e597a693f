// SKELETON G2
package contexts;

public class ProxyHolder {
}
