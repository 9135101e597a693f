// Stand-in for the Compose runtime's shrunk RecomposeScopeImpl: d holds the block that recomposes the scope.
package androidx.compose.runtime;

public final class s1_2 {
    public Object d;
}
