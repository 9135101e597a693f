/*
 * Declares thirteen measurement operations without bodies: getters for screen, app-id, instance-id
 * and user-property data, setters for the user id and conditional properties, an event-id
 * generator, and two logEvent forms taking a name, a Bundle and a further string.
 */
package app.loader2;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AppMeasurementApi {
    long generateEventId();

    List getConditionalUserProperties(String str, String str2);

    String getCurrentScreenClass();

    String getCurrentScreenName();

    String getGmpAppId();

    String getAppInstanceId();

    int getMaxUserProperties(String str);

    Map getUserProperties(String str, String str2, boolean z);

    void clearConditionalUserProperty(String str);

    void setUserId(String str);

    void setConditionalUserProperty(Bundle bundle);

    void logEvent(String str, Bundle bundle, String str2);

    void logEventUnchecked(String str, Bundle bundle, String str2);
}
