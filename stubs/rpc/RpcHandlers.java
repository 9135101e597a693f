// Stand-in for the Google Play services Rpc continuation that unwraps a reply bundle into a finished task.
package rpc;

public final class RpcHandlers {
    public static final async.ResultSupplier unwrap = result -> taskutil.TaskUtils.forResult(result);

    private RpcHandlers() {
    }
}
