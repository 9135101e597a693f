// Stand-in for Firebase Cloud Messaging internals: one request to the messaging service.
package messaging;

import android.os.Bundle;

public class MessageRequest {
    public final int id;
    public final int what;
    public final Bundle data;
    public final int flags;

    public MessageRequest(int id, int what, Bundle data, int flags) {
        this.id = id;
        this.what = what;
        this.data = data;
        this.flags = flags;
    }
}
