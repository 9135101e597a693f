// Stand-in for a shrunk Compose modifier node that reads its value first from its own source.
package state;

public class StateHolder {
    public values.ValueSource valueSource;
}
