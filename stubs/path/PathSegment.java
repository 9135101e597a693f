// Stand-in for a shrunk Compose animation internal (one arc piece of a keyframe path).
package path;

public final class PathSegment {
    public final int type;
    public final float startDistance, endDistance;
    public final float x1, y1, x2, y2;

    public PathSegment(int type, float startDistance, float endDistance, float x1, float y1, float x2, float y2) {
        this.type = type;
        this.startDistance = startDistance;
        this.endDistance = endDistance;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
