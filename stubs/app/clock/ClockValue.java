// Stand-in for a shrunk library holder of one long value.
package app.clock;

public class ClockValue {
    public long value;
}
