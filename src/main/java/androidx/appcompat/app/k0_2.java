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

    // As a JSON composer, A is the output (an x_2 over a StringBuilder) and z is true while nothing
    // has been written in the current structure.

    /** Writes one character. */
    public void h(char c) {
        ((com.android.billingclient.api.x_2) A).s(String.valueOf(c));
    }

    /** Marks that the structure now holds an item. */
    public void g() {
        z = false;
    }

    /** Writes a JSON string literal. */
    public void j(String value) {
        ((com.android.billingclient.api.x_2) A).s('"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"');
    }

    /** The space after a separator; compact output writes none. */
    public void k() {
    }
}
