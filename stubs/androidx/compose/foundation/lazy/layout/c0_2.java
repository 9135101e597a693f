// Stand-in for Compose's lazy layout item content factory (shrunk): b gives the content type of a slot id.
package androidx.compose.foundation.lazy.layout;

public interface c0_2 {
    Object b(Object slotId);
}
