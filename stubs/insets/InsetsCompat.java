// Stand-in for the androidx WindowInsetsCompat.Impl: whether the insets were consumed.
package insets;

public class InsetsCompat {
    public boolean consumed;

    public boolean isConsumed() {
        return consumed;
    }
}
