// Stand-in for the Crashlytics uncaught-exception CrashListener, as a marker: the handler is called by name.
package listeners;

public interface CrashListener {
}
