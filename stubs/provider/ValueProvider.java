// Stand-in for Play Core's internal instance provider (shrunk): creates one value (the app-update context, or its listener registry).
package provider;

public interface ValueProvider {
    Object create();
}
