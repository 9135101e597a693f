// Stand-in for a Play Billing library internal callback (shrunk): receives one result object (MultiServiceAdapter's billing listener kind).
package app.glue;

public interface MediaListener {
    void onResult(Object result);
}
