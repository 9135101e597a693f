// SKELETON G2
package coroutines;

public class Builders {
}
