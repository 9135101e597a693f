package pl.solroren.mobilempk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pushed message becomes a notification once; a tap opens its link. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    private static RemoteMessage push(String message) {
        return new RemoteMessage.Builder("app@fcm").addData("message", message).build();
    }

    @Test
    public void pushedMessageIsNotifiedOnce() {
        Context app = RuntimeEnvironment.getApplication();
        MessagingService service = Robolectric.buildService(MessagingService.class).get();
        String line = "7;;;;;;;android.intent.action.VIEW;https://example.org/zmiany;Zmiana tras od poniedziałku;";

        service.onMessageReceived(push(line));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(1007);
        assertEquals("Zmiana tras od poniedziałku", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("https://example.org/zmiany", tap.getDataString());

        // The same message pushed again is not shown a second time.
        notifications.cancelAll();
        service.onMessageReceived(push(line));
        assertNull(shadowOf(notifications).getNotification(1007));
    }
}
