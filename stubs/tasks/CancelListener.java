// SKELETON G2
package tasks;

public class CancelListener {
}
