// SKELETON G2
package strings;

public class StringFormat {
}
