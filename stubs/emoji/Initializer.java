// SKELETON G1
package emoji;

public interface Initializer {
}
