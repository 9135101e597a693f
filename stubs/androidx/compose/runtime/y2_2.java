// Stand-in for the Compose runtime's shrunk State interface.
package androidx.compose.runtime;

public interface y2_2 {
    Object getValue();
}
