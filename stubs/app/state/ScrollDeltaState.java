// Stand-in for Compose's default scrollable state (shrunk): its delta mapper and its scrolled-forward and -backward flags.
package app.state;

public class ScrollDeltaState {
    public Object mapper;
    public Object positiveState;
    public Object negativeState;
}
