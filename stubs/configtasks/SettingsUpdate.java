// Stand-in for the Firebase Remote Config setConfigSettingsAsync body: stores the fetch settings on the client.
package configtasks;

import java.util.concurrent.Callable;

public class SettingsUpdate implements Callable<Void> {
    private final remoteconfig.RemoteConfigClient client;
    public final Object settings;

    public SettingsUpdate(int kind, remoteconfig.RemoteConfigClient client, Object settings) {
        this.client = client;
        this.settings = settings;
    }

    @Override
    public Void call() {
        return null;
    }
}
