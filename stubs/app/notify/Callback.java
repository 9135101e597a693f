// Stand-in for two shrunk library callbacks merged here: the Google Play services ListenerHolder.Notifier
// (hands a value to a listener) and a clock reading.
package app.notify;

public interface Callback {
    void notifyListener(Object listener);

    long getValue();
}
