// Stand-in for the Google Tasks API OnSuccessListener (shrunk name).
package ac;

public interface ResultConsumer {
    void e(Object result);
}
