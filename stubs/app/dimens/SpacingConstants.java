// SKELETON G2
package app.dimens;

public class SpacingConstants {
}
