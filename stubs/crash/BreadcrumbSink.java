// Stand-in for the Crashlytics breadcrumb handler: the controller breadcrumbs are logged to.
package crash;

public class BreadcrumbSink {
    public final core.AppController controller;

    public BreadcrumbSink(core.AppController controller) {
        this.controller = controller;
    }
}
