/*
 * Final subclass of AppHelperBase, built only from an AppRuntime.
 */
package app.loader2;

public final class AppHelper extends AppHelperBase {
    public AppHelper(AppRuntime appRuntime) {
        super(appRuntime);
    }
}
