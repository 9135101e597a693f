// Stand-in for a Firebase internal: an event that a component is ready.
package events;

public class ReadyEvent {
}
