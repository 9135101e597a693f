// SKELETON G2
package functions;

public class UnaryFunction {
}
