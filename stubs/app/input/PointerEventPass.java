// Stand-in for a shrunk Compose UI internal: the pass in which a pointer event is dispatched.
package app.input;

public enum PointerEventPass {
    Initial, Main, Final
}
