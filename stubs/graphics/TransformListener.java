// SKELETON G1
package graphics;

public interface TransformListener {
}
