// Stand-in for Compose UI's painterResource result.
package painting;

public final class ImagePainter {
    public final int resId;

    public ImagePainter(int resId) {
        this.resId = resId;
    }
}
