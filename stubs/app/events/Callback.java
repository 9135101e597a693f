// Stand-in for the Firebase Analytics event listener the app registers (Firebase analytics is not
// available here, so no event ever reaches it).
package app.events;

public final class Callback {
    public final int kind;
    public final Object target;

    public Callback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
