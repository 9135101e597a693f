// Stand-in for the Firebase Analytics flag value source: get() reads one flag's current value.
package app.loader2;

public interface ValueSource {
    Object get();
}
