// SKELETON G1
package sqlitehelper;

public interface OpenHelper {
}
