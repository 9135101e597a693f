// SKELETON G2
package callbacks;

public class CallbackDispatcher {
}
