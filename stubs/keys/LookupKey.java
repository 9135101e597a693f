// SKELETON G2
package keys;

public class LookupKey {
}
