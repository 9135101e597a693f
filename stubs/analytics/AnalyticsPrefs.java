// Stand-in for Firebase Analytics internals: the measurement preferences; no consent is granted here.
package analytics;

import java.util.EnumSet;

public class AnalyticsPrefs {
    public final StoredString appInstanceId = new StoredString();
    private final Consent consent = new Consent();

    public Consent getConsent() {
        return consent;
    }

    /** The consent state; every type starts denied. */
    public static final class Consent {
        public final EnumSet<ConsentType> granted = EnumSet.noneOf(ConsentType.class);

        public boolean isGranted(ConsentType type) {
            return granted.contains(type);
        }
    }

    /** One stored string preference. */
    public static final class StoredString {
        public String value;

        public void store(String value) {
            this.value = value;
        }
    }
}
