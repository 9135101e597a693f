// Stand-in for the Firebase Remote Config FirebaseRemoteConfigFetchThrottledException.
package lf;

public class ThrottledException extends Exception {
    public ThrottledException(String message) {
        super(message);
    }
}
