// Stand-in for the Google Play services Clock (shrunk name); callers read System.currentTimeMillis themselves.
package ta;

public class Clock {
}
