// Stand-in for the throw helpers that the shrinker outlined from androidx.recyclerview (ViewInfoStore's flag check) and androidx.fragment (FragmentLifecycleCallbacksDispatcher).
package ii;

public final class f0_2 {
    private f0_2() {
    }

    /** A registered lifecycle listener was reached; this merged copy holds none it could call. */
    public static void c() {
        throw new UnsupportedOperationException("Fragment lifecycle listeners are not kept here");
    }

    /** Throws IllegalArgumentException with the message. */
    public static void o(String message) {
        throw new IllegalArgumentException(message);
    }
}
