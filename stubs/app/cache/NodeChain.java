// SKELETON G1
package app.cache;

public class NodeChain {
}
