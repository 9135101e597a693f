// Stand-in for Play Core's internal logger of the app-update module (shrunk library internals).
package playcore;

public class UpdateLogger extends ReviewLogger {
    public UpdateLogger(String tag) {
        super(tag);
    }
}
