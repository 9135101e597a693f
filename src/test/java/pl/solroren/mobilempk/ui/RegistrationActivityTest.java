package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import app.server.ServerClient;
import app.util.AppUtils;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;

/** Register an account from the sign-in screen; the app is signed in to it afterwards. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RegistrationActivityTest {

    @Test
    public void registerSignsIn() throws Exception {
        AppDriver.installCity();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LogonActivity.class).putExtra("PARAM_REGISTER", true);
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class, start).setup().get();
        Intent form = shadowOf(logon).getNextStartedActivityForResult().intent;
        RegistrationActivity register = Robolectric.buildActivity(RegistrationActivity.class, form).setup().get();

        ((EditText) register.findViewById(R.id.login)).setText("t4-new");
        ((EditText) register.findViewById(R.id.password)).setText("haslo1");
        register.findViewById(R.id.register).performClick();
        assertEquals(register.getString(R.string.noEmailAddress), ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.mail)).setText("t4-new@example.com");
        register.findViewById(R.id.register).performClick();
        assertTrue(AppDriver.settle(register::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        shadowOf(logon).receiveResult(form, Activity.RESULT_OK, null);
        assertEquals("t4-new", ((EditText) logon.findViewById(R.id.login)).getText().toString());
        assertTrue(logon.isFinishing());
        assertEquals(new ServerClient().fetchUserId(new ServerClient().login("t4-new", "haslo1")), AppUtils.getUserId(logon));
    }
}
