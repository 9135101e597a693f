package androidx.appcompat.app;

/**
 * A merged holder; kind picks its role. As a loader's observer, z is the data it delivered last.
 */
public final class k0_2 {

    public final int kind;
    public Object z;
    /** As the billing logger's transport holder (kind 3), A is the transport; z is true once setting it up failed. */
    public Object A;

    public k0_2(int kind) {
        this.kind = kind;
    }

    /** Sends one billing log entry through the transport, unless setting it up failed. */
    public void q(Object entry) {
        if (!Boolean.TRUE.equals(z)) {
            ((i8.p_2) A).send(entry);
        }
    }
}
