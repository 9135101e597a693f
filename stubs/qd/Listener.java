// Stand-in for a shrunk library callback interface with one no-argument method.
package qd;

public interface Listener {
    void c();
}
