package androidx.fragment.app;

/** A failed call to the map service, rethrown unchecked. */
public final class t_2 extends RuntimeException {

    public t_2(Throwable cause) {
        super(cause);
    }
}
