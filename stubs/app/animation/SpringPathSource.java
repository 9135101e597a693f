// SKELETON G2
package app.animation;

public class SpringPathSource {
}
