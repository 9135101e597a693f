// Stand-in for a Compose runtime internal: a growable stack of ints (pushed in groups of 3 or 4).
package androidx.compose.runtime;

public class s0_2 {
    public int[] a;
    public int b;

    public s0_2(int capacity) {
        a = new int[Math.max(capacity, 4)];
    }

    private void push(int value) {
        if (b == a.length) {
            a = java.util.Arrays.copyOf(a, a.length * 2);
        }
        a[b++] = value;
    }

    public void d(int x, int y, int length) {
        push(x);
        push(y);
        push(length);
    }

    public void e(int v1, int v2, int v3, int v4) {
        push(v1);
        push(v2);
        push(v3);
        push(v4);
    }

    /** Sorts the triples starting at from..to by their first, then second value. */
    public void f(int from, int to) {
        for (int i = from + 3; i <= to; i += 3) {
            for (int j = i; j > from && (a[j - 3] > a[j] || a[j - 3] == a[j] && a[j - 2] > a[j + 1]); j -= 3) {
                for (int k = 0; k < 3; k++) {
                    int t = a[j - 3 + k];
                    a[j - 3 + k] = a[j + k];
                    a[j + k] = t;
                }
            }
        }
    }
}
