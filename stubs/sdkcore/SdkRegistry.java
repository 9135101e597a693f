// Stand-in for a mediated ads SDK's registry; the SDK is never present, so nothing is registered.
package sdkcore;

public class SdkRegistry {
    public static final SdkRegistry instance = new SdkRegistry();
    public app.callbacks.WalkRowHolder walkRowHolder;
}
