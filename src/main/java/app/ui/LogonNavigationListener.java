/*
 * Handles two navigation clicks on the logon screen, chosen by mode. Mode 0 opens registration
 * with request code 1, so its result returns to the logon activity. Any other mode, when a
 * connection is available, shows a dialog asking for an email address, and the dialog's input is
 * handled by a CompositeAdapter holding this listener.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.glue.CompositeAdapter;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.LogonActivity;
import pl.solroren.mobilempk.ui.RegistrationActivity;

public final class LogonNavigationListener implements View.OnClickListener {
    public final int mode;
    public final LogonActivity activity;

    public LogonNavigationListener(LogonActivity logonActivity, int mode) {
        this.mode = mode;
        this.activity = logonActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.startActivityForResult(new Intent(this.activity, RegistrationActivity.class), 1);
                return;
            default:
                LogonActivity logonActivity = this.activity;
                if (UiUtils.checkInternetConnection(logonActivity)) {
                    UiUtils.showCreateGroupDialog(logonActivity, R.string.enterEmail, null, new CompositeAdapter(29, this));
                    return;
                }
                return;
        }
    }
}
