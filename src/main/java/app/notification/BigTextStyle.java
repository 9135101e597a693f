package app.notification;

import androidx.core.app.NotificationCompat;

/**
 * The expanded notification with a long text, set as the bigText field before the style is
 * given to a {@link NotificationBuilder}.
 */
public class BigTextStyle extends NotificationCompat.BigTextStyle {
    public CharSequence bigText;
}
