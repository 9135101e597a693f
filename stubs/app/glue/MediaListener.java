// Stand-in for a shrunk library result callback: receives one result object.
package app.glue;

public interface MediaListener {
    void onResult(Object result);
}
