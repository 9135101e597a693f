// SKELETON G2
package listeners;

public interface Listener {
}
