// SKELETON G2
package app.util;

public class DataStoreException {
}
