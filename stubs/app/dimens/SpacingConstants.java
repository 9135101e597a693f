// Stand-in for the Compose scroll friction constant (ViewConfiguration's default).
package app.dimens;

public final class SpacingConstants {
    public static final float friction = 0.015f;

    private SpacingConstants() {
    }
}
