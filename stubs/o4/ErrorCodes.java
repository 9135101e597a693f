// Stand-in for the androidx.credentials play-services status codes that count as retryable.
package o4;

import java.util.HashSet;
import java.util.Set;

public final class ErrorCodes {
    public static final Set<Integer> retryable = new HashSet<>(java.util.Arrays.asList(7, 20));

    private ErrorCodes() {
    }
}
