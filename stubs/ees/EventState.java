// Stand-in for a Google Analytics internal: an event before and after event editing, and the events it created.
package ees;

import java.util.ArrayList;

public class EventState {
    public Object original;
    public Object current;
    public Object createdEvents = new ArrayList<>();
}
