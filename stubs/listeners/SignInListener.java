// Stand-in for appcompat's Toolbar menu-view click listener (shrunk): target is the toolbar it serves.
package listeners;

public class SignInListener implements androidx.appcompat.widget.o_2 {
    public Object target;
    /** As a cancellation-token source (kind 2): its token, the source itself. */
    public Object value;

    public SignInListener(int kind) {
        this.value = this;
    }
}
