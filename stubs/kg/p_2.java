// Stand-in for Kotlin's Function2 as shrunk: j applies it.
package kg;

public interface p_2 {
    Object j(Object first, Object second);
}
