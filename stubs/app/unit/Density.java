// Stand-in for a shrunk Compose unit internal: the screen density.
package app.unit;

public final class Density {
    public final float density;

    public Density(float density) {
        this.density = density;
    }

    public float dpToPx(int dp) {
        return dp * density;
    }
}
