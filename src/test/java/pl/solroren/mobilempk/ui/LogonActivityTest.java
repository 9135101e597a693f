package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.b0_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Hashtable;

import app.server.ServerClient;
import app.signin.SignInResult;
import app.ui.helpers.ActivityCallbackHandler;
import app.util.AppUtils;
import app.util.CityRelease;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;

/** Sign in with login and password, try Google (never signed in), recover a password. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LogonActivityTest {

    @Test
    public void signInGoogleAndPasswordRecovery() throws Exception {
        AppDriver.installCity();
        Hashtable<String, String> account = new Hashtable<>();
        account.put("cmd", "28");
        account.put("login", "t4-logon");
        account.put("password", "tajne");
        account.put("email", "t4-logon@example.com");
        new ServerClient().sendCommand(account, true);
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();

        logon.findViewById(R.id.signInByGoogle).performClick();
        AppDriver.settle(() -> ShadowToast.getLatestToast() != null, 5000);
        assertFalse(logon.isFinishing());
        assertNull(AppUtils.getUserId(logon));

        logon.findViewById(R.id.recoverPassword).performClick();
        AlertDialog email = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) email.findViewById(R.id.name)).setText("t4-logon@example.com");
        email.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.settle(() -> AppDriver.shows(logon).contains(logon.getString(R.string.passwordRecoveryInstructions)), 10000));

        logon.findViewById(R.id.logon).performClick();
        assertEquals(logon.getString(R.string.noLogin), ShadowToast.getTextOfLatestToast());
        ((EditText) logon.findViewById(R.id.login)).setText("t4-logon");
        ((EditText) logon.findViewById(R.id.password)).setText("zle");
        logon.findViewById(R.id.logon).performClick();
        assertTrue(AppDriver.settle(() -> AppDriver.shows(logon).contains("Nieprawidłowy login lub hasło."), 10000));
        ((EditText) logon.findViewById(R.id.password)).setText("tajne");
        logon.findViewById(R.id.logon).performClick();
        assertTrue(AppDriver.settle(logon::isFinishing, 10000));
        assertEquals(logon.getString(R.string.logonSuccess), ShadowToast.getTextOfLatestToast());
        assertNotNull(AppUtils.getUserId(logon));
    }

    /** The Google credential that sign-in hands back logs in on the server (cmd 33). */
    @Test
    public void googleCredentialSignsIn() throws Exception {
        AppDriver.installCity();
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
        b0_2 credential = new b0_2();
        Bundle data = new Bundle();
        data.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID", "t4@gmail.example");
        data.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN", "t4-id-token");
        credential.c = data;
        new ActivityCallbackHandler(6, logon).onLogonResult(new SignInResult(credential));
        assertTrue(AppDriver.settle(logon::isFinishing, 10000));
        assertEquals(logon.getString(R.string.logonSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals("t4@gmail.example", CityRelease.getInstance(logon).settings.getStringValue("CFG_LOGIN"));
        assertNotNull(AppUtils.getUserId(logon));
    }
}
