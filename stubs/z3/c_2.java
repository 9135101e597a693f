// Stand-in for a shrunk library function interface: maps one value.
package z3;

public interface c_2 {
    Object b(Object value);
}
