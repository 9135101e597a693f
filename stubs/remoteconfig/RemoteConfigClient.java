// Stand-in for FirebaseRemoteConfig: serves the in-app defaults; there is no backend to fetch from.
package remoteconfig;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class RemoteConfigClient {
    public final configstore.ConfigGetHandler valueHandler = new configstore.ConfigGetHandler();
    public final Executor executor = Executors.newSingleThreadExecutor();

    public void setDefaults(HashMap<String, Object> defaults) {
        valueHandler.defaultsCache.cachedContainerTask =
                taskutil.TaskUtils.forResult(new mf.ConfigContainer(new JSONObject(defaults)));
    }

    /** Nothing is fetched, so the active values stay empty and reads fall back to the defaults. */
    public tasks.Task fetchAndActivate() {
        return taskutil.TaskUtils.forResult(Boolean.FALSE);
    }
}
