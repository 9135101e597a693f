// Stand-in for the androidx.sqlite connection factory: opens a database connection by file name.
package sqlite;

public interface ConnectionFactory {
    DbConnection open(String fileName);
}
