// SKELETON G1
package app.animation;

public class PathSource {
}
