// Stand-in for Kotlin's Function1 as the Compose code names it: one argument, one result.
package functions;

public interface UnaryFunction {
    Object invoke(Object argument);
}
