package actions;

/**
 * Merged runnable picked by kind. Kind 26 is the ticket purchase confirmed in the "don't show
 * again" dialog; the purchase step itself is not part of this tree, so it does nothing. Kind 22 is
 * the ads request builder's placeholder and is never run.
 */
public final class ButtonClickAction implements Runnable {
    public final int kind;
    public final Object owner;

    public ButtonClickAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
