// SKELETON G2
package rpc;

public class RpcHandlers {
}
