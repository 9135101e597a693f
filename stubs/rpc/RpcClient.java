// Stand-in for the Google Play services Rpc messenger client: there is no Play services process to talk to.
package rpc;

import android.os.Bundle;

public class RpcClient {
    public ac.s_2 send(Bundle data) {
        return taskutil.TaskUtils.forException(new java.io.IOException("MISSING_INSTANCEID_SERVICE"));
    }
}
