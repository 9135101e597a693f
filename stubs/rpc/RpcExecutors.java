// Stand-in for the Google Play services Rpc executors: the direct executor.
package rpc;

import java.util.concurrent.Executor;

public final class RpcExecutors {
    public static final Executor direct = Runnable::run;

    private RpcExecutors() {
    }
}
