/*
 * Reports consent information failures to the app log, with a label chosen by mode so the reported
 * text shows which mode produced it.
 */
package actions;

import consent.HttpResponse;

import app.util.AppLog;

public final class ConsentErrorLogger {
    public final int mode;

    public ConsentErrorLogger(int mode) {
        this.mode = mode;
    }

    public final void logConsentError(HttpResponse e) {
        // Mode 1 uses the error2 label; mode 0 and every other mode use error1, so mode 5 with
        // code 3 logs as "error1 3: " followed by the message.
        switch(mode) {
            case 0:
                // A null response is ignored rather than reported.
                if(e != null) {
                    AppLog.getInstance().reportError("ConsentInformation error1 " + e.code + ": " + e.message);
                }
                break;
            case 1:
                if(e != null) {
                    AppLog.getInstance().reportError("ConsentInformation error2 " + e.code + ": " + e.message);
                }
                break;
            default:
                if(e != null) {
                    AppLog.getInstance().reportError("ConsentInformation error1 " + e.code + ": " + e.message);
                }
                break;
        }

    }
}
