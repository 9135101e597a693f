// Stand-in for Firebase Analytics internals: receives an upload response.
package analytics;

import java.util.List;
import java.util.Map;

public interface ResponseCallback {
    void onResponse(int code, Throwable error, byte[] body, Map<String, List<String>> headers);
}
