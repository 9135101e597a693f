// SKELETON G2
package app.scale;

public class ScaleConfig {
}
