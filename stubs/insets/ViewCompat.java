// SKELETON G2
package insets;

public class ViewCompat {
}
