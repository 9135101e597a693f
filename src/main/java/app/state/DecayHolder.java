/*
 * Pairs a replaceable decay model with the default swipe listener taken from SwipeDefaults.
 */
package app.state;

public final class DecayHolder {
    public y.DecayModel decay;
    public final PageSwipeListener velocity;

    public DecayHolder(y.DecayModel decayModel) {
        PageSwipeListener defaultListener = SwipeDefaults.DEFAULT_LISTENER;
        this.decay = decayModel;
        this.velocity = defaultListener;
    }
}
