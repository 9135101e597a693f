// Stand-in for a shrunk profileinstaller internal: a merged runnable; kind 2 hands a result to the writer's callback.
package app.tasks;

import app.profile.InstallCallback;
import app.state.JsonStreamWriter;

public final class CallbackRunnable implements Runnable {
    private final int code;
    private final int kind;
    private final Object owner;
    private final Object data;

    public CallbackRunnable(int code, int kind, Object owner, Object data) {
        this.code = code;
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (kind == 2)
            ((InstallCallback) ((JsonStreamWriter) owner).json).onResultReceived(code, data);
    }
}
