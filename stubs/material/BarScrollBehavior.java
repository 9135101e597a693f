// Stand-in for Material 3's exit-until-collapsed top app bar scroll behaviour.
package material;

import callbacks.Action;

public final class BarScrollBehavior extends ListState {
    public final BarState state;
    public final Object snapSpec;
    public final Object flingSpec;
    public final Action canScroll;

    public BarScrollBehavior(BarState state, Object snapSpec, Object flingSpec, Action canScroll) {
        this.state = state;
        this.snapSpec = snapSpec;
        this.flingSpec = flingSpec;
        this.canScroll = canScroll;
        // The app's nested scroll connection moves this behaviour's bar state.
        this.scrollConnection = new app.settings.MultiWrapper(0, this);
    }
}
