// SKELETON G1
package measurement;

public class Flags {
}
