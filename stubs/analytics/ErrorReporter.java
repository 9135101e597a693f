// Stand-in for Firebase Analytics internals: the reporter of analytics errors, holding its engine.
package analytics;

public class ErrorReporter {
    public Object engine;
}
