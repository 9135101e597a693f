// Stand-in for a shrunk library listener type that merged classes implement; nothing calls it.
package graphics;

public interface TransformListener {
}
