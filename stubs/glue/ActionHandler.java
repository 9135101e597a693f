// Stand-in for a Play Billing internal: the listener that a billing result is handed to.
package glue;

public interface ActionHandler {
}
