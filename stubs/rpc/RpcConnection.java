// Stand-in for the Google Play services messenger connection an Rpc call goes through.
package rpc;

public class RpcConnection {
}
