package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;

/** An error report and a feedback message reach the server's /appError with what the person typed. */
@RunWith(RobolectricTestRunner.class)
public class SendErrorReportActivityTest {

    private static String send(Activity screen, String mail, String text) throws Exception {
        List<String> received = AppDriver.server().errors;
        int before = received.size();
        ((EditText) screen.findViewById(R.id.mail)).setText(mail);
        ((EditText) screen.findViewById(R.id.description)).setText(text);
        screen.findViewById(R.id.send).performClick();
        AppDriver.settle(() -> received.size() > before && screen.isFinishing(), 10000);
        assertTrue(screen.isFinishing());
        return received.get(received.size() - 1);
    }

    @Test
    public void errorReportIsSentAutomaticallyThenWithTheDescription() throws Exception {
        AppDriver.installCity();
        List<String> received = AppDriver.server().errors;
        int before = received.size();
        Activity screen = Robolectric.buildActivity(SendErrorReportActivity.class).setup().get();
        AppDriver.settle(() -> received.size() > before, 10000);
        assertTrue(received.get(before).contains("miasto: Elbląg"));

        String report = send(screen, "jan@example.org", "Brak odjazdów linii 10");
        assertTrue(report, report.contains("e-mail: jan@example.org") && report.contains("opis: Brak odjazdów linii 10"));
        assertTrue(report.contains("logi:"));
        assertEquals(screen.getString(R.string.raportSent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsSentWithItsCategory() throws Exception {
        AppDriver.installCity();
        Activity screen = Robolectric.buildActivity(SendInfoActivity.class).setup().get();

        String report = send(screen, "ola@example.org", "Proszę o linię nocną");
        assertTrue(report, report.startsWith("kategoria: Brak kategorii\n"));
        assertTrue(report.contains("opis: Proszę o linię nocną") && !report.contains("logi:"));
        assertEquals(screen.getString(R.string.fidbackSent), ShadowToast.getTextOfLatestToast());
    }
}
