// Stand-in for a datatransport internal: builds the upload scheduler from its parts.
package services;

public final class ServiceFactory {
    public static Object build(ResultSource source, Object dispatcher, Object scheduler, ContextHandler context) {
        return new Object[] {source, dispatcher, scheduler, context};
    }
}
