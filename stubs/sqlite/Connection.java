// SKELETON G1
package sqlite;

public interface Connection {
}
