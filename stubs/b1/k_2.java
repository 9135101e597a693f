// Stand-in for a shrunk Compose block interface: runs with its scope and a value.
package b1;

public interface k_2 {
    Object c(b_2 scope, Object value);
}
