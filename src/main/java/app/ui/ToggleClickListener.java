package app.ui;

import android.view.View;

import app.loader2.UiCallbackHandler;
import app.model.JourneyDetails;

/**
 * Passes the tapped row's tag and the inverted flag to the owner.
 */
public final class ToggleClickListener implements View.OnClickListener {
	public final UiCallbackHandler owner;
	public final boolean expand;

	public ToggleClickListener(UiCallbackHandler owner, boolean expand) {
		this.owner = owner;
		this.expand = expand;
	}

	@Override
	public final void onClick(View v) {
		// The row's tag must be a JourneyDetails or the cast throws ClassCastException.
		JourneyDetails rp = (JourneyDetails) v.getTag();

		// The owner always receives the opposite of this listener's flag.
		boolean newHS = !this.expand;
		this.owner.openSchedule(rp, newHS);
	}
}
