// SKELETON G2
package text;

public class StringJoin {
}
