// Stand-in for a Compose UI internal: a layout node holding its modifier node chain.
package app.cache;

public class AppContainer {
    public AppContainer parent;
    public CacheStore nodes = new CacheStore(this);

    public AppContainer parentContainer() {
        return parent;
    }
}
