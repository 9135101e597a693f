package handlers;

/**
 * What a screen does once the ad-consent information is known; kind picks the screen's body.
 * The consent SDK is not in this build (see consent.ConsentLoader), so no result ever arrives.
 */
public final class ConsentResultHandler {
    public final int kind;
    public final Object target;

    public ConsentResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
