// SKELETON G2
package crashfiles;

public class FileStore {
}
