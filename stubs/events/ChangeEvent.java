// Stand-in for a Firebase internal: an event that the settings changed.
package events;

public class ChangeEvent {
}
