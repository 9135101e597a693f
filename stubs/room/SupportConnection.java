// SKELETON G1
package room;

public class SupportConnection {
}
