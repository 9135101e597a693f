// SKELETON G1
package tasks;

public interface CompletionListener {
}
