// Stand-in for a Firebase Analytics time preference, kept in memory.
package app.loader2;

public class TimestampTracker extends MessageEntry {
}
