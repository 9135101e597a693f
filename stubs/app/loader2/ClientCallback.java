// Stand-in for the Firebase Analytics network callback: the response of one upload.
package app.loader2;

import java.util.Map;

public interface ClientCallback {
    void onResponse(String url, int status, Throwable error, byte[] body, Map headers);
}
