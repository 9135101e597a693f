/*
 * Turns the "message" field of an incoming Firebase data message into an info notification, but
 * only while the background-news preference is on. UiUtils.filterUnshownMessage returns a
 * BillingSetupListener with message, id, action and uri fields, or null. The id sets the
 * notification id. Action and uri, when both are present, choose the screen that a tap opens.
 */
package pl.solroren.mobilempk.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.notification.BigTextStyle;
import app.notification.NotificationBuilder;

import app.messaging.BillingSetupListener;

import prefs.AppPreferences;

import app.util.AppLog;
import app.util.UiUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.SplashScreen;

public class MessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        AppLog.getInstance().logInfo("Otrzymano wiadomosc MessagingService", false);

        // The preference defaults to true, so notifications are shown unless the user turned them
        // off.
        if (AppPreferences.getPreferences(this).getBoolean("CFG_SHOW_NEWS_NOTIFICATION_IN_BACKGROUND", true)) {
            String msg = remoteMessage.getData().get("message");

            // A message that is missing or only whitespace is ignored.
            if (msg!= null && msg.trim().length()!=0){
                BillingSetupListener mnInfo = UiUtils.filterUnshownMessage(this, msg.trim());
                // A null result from the filter means nothing is posted.
                if (mnInfo != null){

                    String body = (String) mnInfo.message;
                    // The id must be a decimal integer string. The offset keeps these ids apart
                    // from low ones, for example "5" becomes 1005.
                    int id = Integer.parseInt((String) mnInfo.id) + 1000;
                    String action = (String) mnInfo.action;
                    String uri = (String) mnInfo.uri;

                    Intent i = new Intent(this, SplashScreen.class);
                    String channelId = UiUtils.notificationInfoChannelId;
                    // The channel is created before posting. On Android 8 and later, a
                    // notification with no channel is not shown.
                    UiUtils.createNotificationChannel2(this, channelId, getString(R.string.notificationInfoChanelName), getString(R.string.notificationInfoChanelDescriptione), false, NotificationManager.IMPORTANCE_DEFAULT);

                     // A view-style intent is used only when both action and uri are non-empty.
                     // Otherwise the tap opens SplashScreen, reusing an existing instance.
                     if (action != null && action.length()!=0 && uri != null && uri.length()!=0){
                         i = new Intent(action, Uri.parse(uri));
                    }else {
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }

                    // With request code 0, notifications whose intents match by action, data and
                    // component share one PendingIntent.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    NotificationBuilder mBuilder = new NotificationBuilder(this, channelId);
                    mBuilder.notification.icon = R.drawable.ic_stat_info;
                    mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo));
                    mBuilder.contentTitle = NotificationBuilder.limitLength(getString(R.string.appName));
                    mBuilder.contentText = NotificationBuilder.limitLength(body);
                    mBuilder.contentIntent = pendingIntent;
                    BigTextStyle bigTextStyle = new BigTextStyle();
                    bigTextStyle.bigText = NotificationBuilder.limitLength(body);
                    mBuilder.setStyle(bigTextStyle);
                    // Auto-cancel removes the notification when it is tapped.
                    mBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);

                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // A later message with the same id replaces this notification instead of
                    // adding another.
                    mNotificationManager.notify(id, mBuilder.build());
                }
            }
        }
    }

}
