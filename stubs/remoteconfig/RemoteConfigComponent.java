// Stand-in for the Firebase Remote Config component: holds the default FirebaseRemoteConfig instance.
package remoteconfig;

public class RemoteConfigComponent {
    private RemoteConfigClient defaultClient;

    public synchronized RemoteConfigClient getDefault() {
        if (defaultClient == null) {
            defaultClient = new RemoteConfigClient();
        }
        return defaultClient;
    }
}
