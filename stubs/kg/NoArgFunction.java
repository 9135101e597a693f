// Stand-in for the Kotlin Function0 interface (shrunk name).
package kg;

public interface NoArgFunction {
    Object a();
}
