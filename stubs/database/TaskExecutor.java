// SKELETON G2
package database;

public class TaskExecutor {
}
