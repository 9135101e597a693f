// Stand-in for a Compose UI internal: the tail node of a modifier chain.
package app.cache;

public class TailNode extends modifier.ModifierNode {
}
