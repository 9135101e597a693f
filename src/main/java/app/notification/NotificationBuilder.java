package app.notification;

import android.app.Notification;
import android.content.Context;
import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

/**
 * A notification builder whose plain values are set as fields: the notification being built
 * (icon, delete intent, defaults, flags, sound and lights), title, text, tap intent and priority.
 * build() hands them to the compat builder.
 */
public class NotificationBuilder extends NotificationCompat.Builder {
    /** Longest text a notification keeps. */
    public static final int MAX_LENGTH = 5 * 1024;

    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int priority;

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    /** The text cut to MAX_LENGTH characters; null stays null. */
    public static CharSequence limitLength(CharSequence text) {
        return text != null && text.length() > MAX_LENGTH ? text.subSequence(0, MAX_LENGTH) : text;
    }

    /** Sets or clears a Notification.FLAG_* bit. */
    public void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    @Override
    public NotificationCompat.Builder setStyle(NotificationCompat.Style style) {
        if (style instanceof BigTextStyle) {
            ((BigTextStyle) style).bigText(((BigTextStyle) style).bigText);
        }
        return super.setStyle(style);
    }

    @Override
    public Notification build() {
        setSmallIcon(notification.icon);
        setContentTitle(contentTitle);
        setContentText(contentText);
        setContentIntent(contentIntent);
        setDeleteIntent(notification.deleteIntent);
        setPriority(priority);
        setDefaults(notification.defaults);
        if (notification.vibrate != null) {
            setVibrate(notification.vibrate);
        }
        if (notification.ledOnMS != 0) {
            setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS);
        }
        if (notification.sound != null) {
            setSound(notification.sound, notification.audioStreamType);
        }
        Notification built = super.build();
        built.flags |= notification.flags;
        if (notification.audioAttributes != null) {
            built.audioAttributes = notification.audioAttributes;
        }
        return built;
    }
}
