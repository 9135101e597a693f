// Stand-in for a shrunk kotlinx.serialization internal: how a structure is written, with its brackets.
package app.json.internal;

public enum WriteMode {
    OBJ('{', '}'), LIST('[', ']'), MAP('{', '}'), POLY_OBJ('[', ']');

    public final char beginChar;
    public final char endChar;

    WriteMode(char beginChar, char endChar) {
        this.beginChar = beginChar;
        this.endChar = endChar;
    }
}
