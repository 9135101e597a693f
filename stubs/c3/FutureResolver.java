// Stand-in for the concurrent-futures CallbackToFutureAdapter.Resolver (shrunk name).
package c3;

public interface FutureResolver {
    Object l(Completer completer) throws Exception;
}
