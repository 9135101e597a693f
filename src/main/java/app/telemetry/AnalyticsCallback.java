/*
 * Defines a one-method callback that receives a Bundle of parameters to handle.
 */
package app.telemetry;

import android.os.Bundle;

public interface AnalyticsCallback {
	public void handle(Bundle params);
}
