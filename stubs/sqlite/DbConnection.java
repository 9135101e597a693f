// SKELETON G2
package sqlite;

public class DbConnection {
}
