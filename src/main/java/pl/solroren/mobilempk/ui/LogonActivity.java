/*
 * Log-on screen that fills the login field from the stored CFG_LOGIN value and attaches click
 * listeners, each built around this activity, to its four buttons. When started with
 * PARAM_REGISTER, it opens RegistrationActivity at once with request code 1. After that returns
 * OK, the field is refilled from settings, a widget-fix broadcast is sent if any widgets exist,
 * and the activity finishes.
 */
package pl.solroren.mobilempk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import app.ui.LogonClickListener;
import app.ui.LogonNavigationListener;
import app.util.CityRelease;
import app.widget.WidgetUpdater;

import auth.AuthManagerHolder;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;
import pl.solroren.mobilempk.ui.widget.WidgetProvider;

public class LogonActivity extends MyActivity {
    public static final int DEFAULT_RESULT = 0;

    /**
     * Created with 15 in onCreate, before any button listener is attached.
     */
    public AuthManagerHolder loader;
    public final Handler handler = new Handler();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results are handled, and only for request code 1, the registration request.
        // Other codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    CityRelease cityRelease = CityRelease.getInstance(LogonActivity.this);
                    EditText loginInput = findViewById(R.id.login);
                    String newLoginName = cityRelease.settings.getStringValueOrDefault("CFG_LOGIN", "");

                    loginInput.setText(newLoginName);
                    // The log-on screen closes right after a successful registration, so the user
                    // does not return to it.
                    fixWidgetsAndFinish();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.logon_window);

        loader = new AuthManagerHolder(15);

        CityRelease cityRelease = CityRelease.getInstance(this);
        EditText loginInput = findViewById(R.id.login);
        String initialLogin = cityRelease.settings.getStringValueOrDefault("CFG_LOGIN", "");

        loginInput.setText(initialLogin);
        findViewById(R.id.logon).setOnClickListener(new LogonClickListener(this, 0));
        findViewById(R.id.signInByGoogle).setOnClickListener(new LogonClickListener(this, 1));
        findViewById(R.id.register).setOnClickListener(new LogonNavigationListener(this, 0));
        findViewById(R.id.recoverPassword).setOnClickListener(new LogonNavigationListener(this, 1));

        if (getIntent().getBooleanExtra("PARAM_REGISTER", false)) {
            startActivityForResult(new Intent(this, RegistrationActivity.class), 1);
        }
    }

    public final void fixWidgetsAndFinish() {
        if (WidgetUpdater.hasWidgets(this)) {
            // Setting the class makes the broadcast explicit to this app's WidgetProvider. It is
            // sent only when hasWidgets reports at least one widget.
            Intent fixWidgetsIntent = new Intent("pl.solroren.mobilempk.ui.widget.WidgetProvider.PARAM_FIX_WIDGETS");
            fixWidgetsIntent.setClass(this, WidgetProvider.class);
            sendBroadcast(fixWidgetsIntent);
        }
        finish();
    }
}
