package app.messaging;

/**
 * The start-up update check: the context it runs in, when it started and the city update it
 * found (null until then). The splash screen reads result while the request thread writes it.
 */
public final class RequestState {
    public final Object context;
    public volatile long startTime;
    public volatile Object result;

    public RequestState(Object context) {
        this.context = context;
    }
}
