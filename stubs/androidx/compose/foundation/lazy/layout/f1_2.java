// Stand-in for Compose Foundation's shrunk prefetch scheduler: B holds its executor.
package androidx.compose.foundation.lazy.layout;

public class f1_2 {
    public Object B;
}
