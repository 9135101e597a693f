// Stand-in for a shrunk library callback interface that the merged helper implements (no members called).
package sources;

public interface Callback {
}
