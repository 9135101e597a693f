// Stand-in for RecyclerView's package-private ViewBoundsCheck.BoundFlags under its shrunk name:
// a holds the wanted relations, b..e the parent's and the child's start and end.
package androidx.recyclerview.widget;

public class o1_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;

    private static int compare(int x, int y) {
        return x > y ? 1 : x == y ? 2 : 4;
    }

    /** Whether every relation set in a holds. */
    public boolean a() {
        int[][] pairs = {{d, b}, {d, c}, {e, b}, {e, c}};
        for (int i = 0; i < 4; i++) {
            int shift = i * 4;
            if ((a & (7 << shift)) != 0 && (a & (compare(pairs[i][0], pairs[i][1]) << shift)) == 0) {
                return false;
            }
        }
        return true;
    }
}
