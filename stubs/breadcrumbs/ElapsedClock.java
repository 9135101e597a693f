// Stand-in for the Firebase Crashlytics breadcrumb source: registers the sink breadcrumbs go to.
package breadcrumbs;

public interface ElapsedClock {
    void registerBreadcrumbSink(crash.BreadcrumbSink sink);
}
