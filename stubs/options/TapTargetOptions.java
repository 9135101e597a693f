// Stand-in for a shrunk library class merged under kind numbers: billing flow options, the default
// Crashlytics settings transform and the transport scheduler config provider.
package options;

import org.json.JSONObject;

public class TapTargetOptions implements settings.SettingsTransform {
    public final int kind;

    public TapTargetOptions(int kind) {
        this.kind = kind;
    }

    /** The default settings, cached for one hour. */
    @Override
    public settings.AppSettings parse(config.ExecutorConfig clock, JSONObject json) {
        return new settings.AppSettings(clock.getCurrentTimeMillis() + 3600 * 1000, new JSONObject());
    }

    /** No transport scheduler config: event upload is not part of this build. */
    public Object get() {
        return null;
    }
}
