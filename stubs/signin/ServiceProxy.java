// SKELETON G2
package signin;

public class ServiceProxy {
}
