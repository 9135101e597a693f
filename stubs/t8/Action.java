// Stand-in for a shrunk library callback type that merged classes implement; nothing calls it.
package t8;

public interface Action {
}
