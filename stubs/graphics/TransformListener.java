// Stand-in for a Compose graphics listener type (shrunk; its package holds the Compose graphics stand-ins) that merged classes implement; nothing calls it.
package graphics;

public interface TransformListener {
}
