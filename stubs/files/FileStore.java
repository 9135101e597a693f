// SKELETON G2
package files;

public class FileStore {
}
