/*
 * Single-method callback that receives a ClientStorage to work on.
 */
package app.callback;

public interface StepHandler {
    void handle(ClientStorage cs);
}
