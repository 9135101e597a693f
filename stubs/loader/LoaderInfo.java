// SKELETON G2
package loader;

public class LoaderInfo {
}
