// Stand-in for a Firebase Analytics component base: holds the runtime it belongs to.
package app.loader2;

public class AppHelperBase {
    public final AppRuntime runtime;

    public AppHelperBase(AppRuntime runtime) {
        this.runtime = runtime;
    }
}
