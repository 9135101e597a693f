// Stand-in for the Firebase Crashlytics clock used before API 28 (shrunk, kind-numbered).
package legacy;

public class FallbackConfig {
    public final int kind;

    public FallbackConfig(int kind) {
        this.kind = kind;
    }
}
