// SKELETON G1
package support;

public interface LoaderCallback {
}
