/*
 * Defines a listener that receives an event name together with its Bundle of parameters.
 */
package app.telemetry;

import android.os.Bundle;

public interface AnalyticsEventListener {

	public void onEvent(String eventName, Bundle params);
}
