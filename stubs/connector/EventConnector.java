// SKELETON G1
package connector;

public class EventConnector {
}
