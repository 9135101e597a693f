// Stand-in for a Play Billing internal: hands a response code to a listener.
package billing;

public interface Notifier {
    void dispatch(glue.ActionHandler handler, int code);
}
