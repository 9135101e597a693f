// Stand-in for Compose foundation's column measure policy.
package layout;

public final class ColumnPolicy {
}
