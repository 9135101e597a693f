// Stand-in for Compose foundation's row measure policy.
package layout;

public final class RowPolicy {
}
