// Stand-in for the Compose runtime's shrunk MutableState interface.
package androidx.compose.runtime;

public interface t2_2 extends y2_2 {
    void setValue(Object value);
}
