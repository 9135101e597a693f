// SKELETON G2
package dbconfig;

public class DatabaseSettings {
}
