// Stand-in for a shrunk library clock type that the code names; nothing of it is called.
package time;

public class TimeSource {
}
