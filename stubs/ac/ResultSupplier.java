// Stand-in for the Google Tasks API OnFailureListener (shrunk name).
package ac;

public interface ResultSupplier {
    void p(Exception exception);
}
