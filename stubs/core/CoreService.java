// Stand-in for a Firebase core service built over its provider.
package core;

public class CoreService {
    public final CoreProvider provider;

    public CoreService(CoreProvider provider) {
        this.provider = provider;
    }
}
