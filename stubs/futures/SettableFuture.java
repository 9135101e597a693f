// SKELETON G2
package futures;

public class SettableFuture {
}
