package app.util;

import android.content.Context;

import app.messaging.RequestState;
import app.server.ServerClient;

/**
 * Fetches an update off the calling thread and stores it in holder.result. Readers must wait for
 * this thread to finish.
 */
public final class RequestThread extends Thread {
    public final int mode;

    public final Integer argument;

    public final RequestState holder;

    public RequestThread(RequestState state, int mode, Integer argument) {
        this.holder = state;
        this.mode = mode;
        this.argument = argument;
    }

    public void run() {
        try {
            int i = this.mode;
            RequestState state = this.holder;
            // On any throwable, result keeps its previous value.
            state.result = new ServerClient(Integer.valueOf(3000)).fetchUpdate(i, this.argument, ((Context) state.context));
        }
        catch (Throwable e) {
            AppLog.getInstance();
        }
    }
}
