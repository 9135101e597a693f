// Stand-in for a shrunk Compose registry slot: a the node that holds it, b what it watches.
package androidx.compose.foundation.lazy.layout;

public class d_2 {
    public Object a;
    public Object b;
}
