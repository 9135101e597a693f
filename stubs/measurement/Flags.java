// Stand-in for the Firebase Analytics feature flags read by the session code; each keeps its default.
package measurement;

public final class Flags {
    public static final Flags RESET_ON_NEW_SESSION = new Flags(false);
    public static final Flags INCLUDE_AIB_PARAM = new Flags(false);
    public static final Flags SEND_SSR_EVENT = new Flags(false);

    public final boolean defaultValue;

    private Flags(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }
}
