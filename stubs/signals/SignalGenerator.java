// SKELETON G2
package signals;

public class SignalGenerator {
}
