// Stand-in for a Compose UI internal: the sentinel head of a modifier chain.
package app.cache;

public class SentinelNode extends modifier.ModifierNode {
}
