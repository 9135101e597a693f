// SKELETON G1
package reflect;

public class KClassRef {
}
