// SKELETON G2
package snapshots;

public class SnapshotOps {
}
