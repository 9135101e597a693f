// Stand-in for Kotlin's Function1 as shrunk: g applies it.
package kg;

public interface l_2 {
    Object g(Object argument);
}
