// SKELETON G1
package t8;

public interface Action {
}
