// Stand-in for the Firebase Messaging internal that opens the library's own preferences file.
package messaging;

import android.content.Context;
import android.content.SharedPreferences;

public final class MessagingPreferences {

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }
}
