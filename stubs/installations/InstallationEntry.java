// SKELETON G2
package installations;

public class InstallationEntry {
}
