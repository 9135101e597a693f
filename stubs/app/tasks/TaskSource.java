// SKELETON G2
package app.tasks;

public class TaskSource {
}
