// Stand-in for the Firebase Remote Config ConfigCacheClient: holds one container in memory.
package mf;

public class ConfigCacheClient {
    public ac.Task cachedContainerTask;

    public synchronized ConfigContainer getBlocking() {
        return cachedContainerTask == null ? null : (ConfigContainer) cachedContainerTask.getResult();
    }
}
