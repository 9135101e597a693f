// SKELETON G1
package app.animation;

public interface PathResolver {
}
