// Stand-in for the Compose precondition helper: throws IllegalArgumentException.
package app.transform;

public final class Validator {
    private Validator() {
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
