/*
 * Base class that keeps one untyped builder object; each method casts it to the type that method
 * expects. The int constructor sets it to a ButtonClickAction (1), an AdSettings with one device
 * id added (4), or an empty ArrayList (any other value). The AppInstance constructor stores that
 * instance, and setRefreshTime replaces builder with a Date. Ad setting methods need AdSettings,
 * the frame methods need the list, getResponseInfo needs ButtonClickAction and startLoading needs
 * AppInstance, so calling one on the wrong type throws ClassCastException.
 */
package compose.support;

import adconfig.AdSettings;
import actions.ButtonClickAction;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.compose.runtime.o_2;
import androidx.compose.runtime.r0_2;

import app.messaging.BillingSetupListener;

import app.callbacks.MultiHolder;

import checks.Checks;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.ew;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import lang.CharUtils;

import adutil.Logger;

import app.model.JourneyDetails;

import pl.solroren.mobilempk.ui.widget.WidgetProvider;

import requests.RequestResult;

import app.loader2.AppInstance;
import services.FavoritesHolder;
import ah.GroupedCityAdapter;
import app.loader2.LogSinkSet;
import services.ServiceProvider;

import time.TimeSource;

import app.util.AppUtils;
import app.util.DataException;
import app.util.ErrorWithDetails;
import app.util.RouteException;

import validation.Requirements;

import app.widget.WidgetParams;

public abstract class AbstractAdRequestBuilder implements ServiceProvider {
    public Object builder;

    public void applyConfig(BillingSetupListener config) {
        throw new UnsupportedOperationException();
    }

    /**
     * Subclasses build widget views for the given parameters starting from startDate; its checked
     * exceptions go to the caller.
     */
    public abstract RemoteViews buildRemoteViews(WidgetParams params, Date startDate, Context context) throws ErrorWithDetails, RouteException, DataException, IOException;

    public AbstractAdRequestBuilder copy() {
        throw new UnsupportedOperationException();
    }

    public String getName() {
        throw new UnsupportedOperationException();
    }

    public void reset() {
        throw new UnsupportedOperationException();
    }

    /**
     * Appends the formatted departure time, wrapped in u tags when the journey is underlined.
     * Marker names follow in small tags only when includeMarkers is true and markerNames is
     * non-empty. Example: for time text T, underlined, with markers "A", the result is
     * <u>T</u><small>A</small>.
     */
    public static void appendDepartureHtml(JourneyDetails journeyDetails, StringBuilder sb, boolean includeMarkers) {
        if (journeyDetails.underlined) {
            sb.append("<u>");
            sb.append(MultiHolder.formatMinutesOfDay(journeyDetails.departure));
            sb.append("</u>");
        } else {
            sb.append(MultiHolder.formatMinutesOfDay(journeyDetails.departure));
        }
        if (!includeMarkers) {
            return;
        }
        String str = journeyDetails.markerNames;
        // A null or empty marker string adds nothing after the time.
        if (str == null || str.length() <= 0) {
            return;
        }
        sb.append("<small>");
        sb.append(journeyDetails.markerNames);
        sb.append("</small>");
    }

    /**
     * Builds a broadcast PendingIntent aimed at WidgetProvider with the fix-widgets action;
     * intents with different requestCode values stay distinct.
     */
    public static PendingIntent createFixWidgetsIntent(Context context, int requestCode) {
        return PendingIntent.getBroadcast(context, requestCode,
                new Intent("pl.solroren.mobilempk.ui.widget.WidgetProvider.PARAM_FIX_WIDGETS", null, context,
                WidgetProvider.class), 201326592);
    }

    /**
     * Appends a frame with key i and a null offset to the list builder; slotTable and obj are
     * ignored, so each frame records only its key.
     */
    public void addGroupFrame(int i, r0_2 slotTable, Object obj) {
        Integer num = null;
        ((ArrayList) this.builder).add(new ComposeStackTraceFrame(i, null, num));
    }

    /**
     * Adds a frame for key i only when mode equals o_2.a; otherwise does nothing.
     */
    public void addIfMatch(int i, Object mode, r0_2 slotTable, Object group) {
        if (CharUtils.areEqual(mode, o_2.a)) {
            addGroupFrame(i, slotTable, null);
        }
    }

    /**
     * Rejects null, empty, and longer than 512 characters before storing: 512 characters pass, 513
     * fail with both numbers in the message.
     */
    public void setContentUrl(String str) {
        Requirements.requireNonNull(str, "Content URL must be non-null.");
        Requirements.requireNonEmpty(str, "Content URL must be non-empty.");
        Requirements.requireArgument(str.length() <= 512, "Content URL must not exceed %d in length.  Provided length was %d.", 512, str.length());
        ((AdSettings) this.builder).contentUrl = str;
    }

    /**
     * Stores the bundle in networkExtras under the AdMobAdapter class name, then returns copy(),
     * which throws unless a subclass overrides it.
     */
    public AbstractAdRequestBuilder addNetworkExtras(Bundle bundle) {
        AdSettings adSettings = (AdSettings) this.builder;
        ((Bundle) adSettings.networkExtras).putBundle(AdMobAdapter.class.getName(), bundle);
        // The class check compares AdMobAdapter with itself, so the bundle's _emulatorLiveAds flag
        // alone decides whether the id added by the int constructor with 4 is removed.
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            ((HashSet) adSettings.deviceIds).remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
        return copy();
    }

    /**
     * The value is stored even when it contains a comma; that case only logs a warning. Null or
     * empty values skip the check and are stored as given.
     */
    public void putParameter(String name, String value) {
        if (!TextUtils.isEmpty(value) && value.contains(",")) {
            int length = value.length();
            // The builder's capacity is the value's length plus 108 for the fixed text.
            Logger.warn(new StringBuilder(length + 108).append("Value ").append(value)
                    .append(" contains invalid character ',' (comma). The server will parse it as a list of comma-separated values.")
                    .toString());
        }
        ((Bundle) ((AdSettings) this.builder).parameters).putString(name, value);
    }

    /**
     * Replaces the stored list: clears it, then copies each non-empty string and logs and drops
     * null or empty entries. Example: ["a", "", "b"] leaves ["a", "b"] and one warning.
     */
    public void setNeighboringContentUrls(ArrayList arrayList) {
        ArrayList arrayList2 = (ArrayList) ((AdSettings) this.builder).neighboringContentUrls;
        arrayList2.clear();
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            String str = (String) obj;
            if (TextUtils.isEmpty(str)) {
                Logger.warn("neighboring content URL should not be null or empty");
            } else {
                arrayList2.add(str);
            }
        }
    }

    /** Whether the refresh time set by setRefreshTime has come; true when none was set. */
    public synchronized boolean needsUpdate(Date now) {
        // A time equal to the stored one counts as due, since only a strictly earlier now gives
        // false: stored 10:06:00, now 10:06:00 returns true.
        return !(this.builder instanceof Date) || !now.before((Date) this.builder);
    }

    /**
     * Stores the start of the next minute: Calendar field 12 (MINUTE) gets one added, then 14 and
     * 13 (MILLISECOND, SECOND) are zeroed, so 10:05:42.300 becomes 10:06:00.000. Whatever builder
     * held before is overwritten.
     */
    public synchronized void setRefreshTime(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.add(12, 1);
        Date time = instance.getTime();
        Collator collator = AppUtils.collator;
        Calendar instance2 = Calendar.getInstance();
        instance2.setTime(time);
        instance2.set(14, 0);
        instance2.set(13, 0);
        this.builder = instance2.getTime();
    }

    /**
     * Hands the ButtonClickAction held in builder to ew.a.a and returns its result.
     */
    public RequestResult getResponseInfo() {
        return ew.a.a((ButtonClickAction) this.builder);
    }

    /**
     * Like the other ServiceProvider getters here, throws NullPointerException, since throw null
     * throws one; subclasses must override it before use.
     */
    @Override
    public TimeSource getTimeSource() {
        throw null;
    }

    @Override
    public LogSinkSet getLogSinkSet() {
        throw null;
    }

    @Override
    public GroupedCityAdapter getGroupedCityAdapter() {
        throw null;
    }

    @Override
    public Context getContext() {
        throw null;
    }

    @Override
    public FavoritesHolder getFavoritesHolder() {
        throw null;
    }

    /**
     * Needs builder to be the stored AppInstance; its favorites holder goes through
     * AppInstance.ensureInitialized before prepare is called on it.
     */
    public void startLoading() {
        FavoritesHolder favoritesHolder = ((AppInstance) this.builder).favoritesHolder;
        AppInstance.ensureInitialized(favoritesHolder);
        favoritesHolder.prepare();
    }

    /**
     * Depth-first search of the table's child list for an entry equal to
     * sourceInformationMarkerKey; a null child list adds a frame for key i and counts as found. On
     * a match, and again at each enclosing table on the way back up, a frame with key 0 is
     * appended, so the innermost frame comes first: table T holding table U holding the key gives
     * a frame for U, then one for T.
     */
    public boolean findSourceInfo(int i, r0_2 currentSlotTable, Object sourceInformationMarkerKey) {
        ArrayList arrayList = currentSlotTable.a;
        if (arrayList == null) {
            addGroupFrame(i, currentSlotTable, null);
            return true;
        }
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2 = i2 + 1) {
            Object obj2 = arrayList.get(i2);
            if (obj2 instanceof androidx.compose.runtime.a_2) {
                if (obj2.equals(sourceInformationMarkerKey)) {
                    addGroupFrame(0, currentSlotTable, obj2);
                    return true;
                }
            } else {
                if (!(obj2 instanceof r0_2)) {
                    // An entry that is neither a_2 nor r0_2 ends this level with false; an
                    // enclosing call then moves on to its next entry.
                    Checks.reportUnexpected(obj2, "Unexpected child source info ");
                    return false;
                }
                if (findSourceInfo(i, (r0_2) obj2, sourceInformationMarkerKey)) {
                    addGroupFrame(0, currentSlotTable, obj2);
                    return true;
                }
            }
        }
        return false;
    }

    public AbstractAdRequestBuilder(AppInstance appInstance) {
        // appInstance is checked with requirePresent before it is stored for startLoading.
        Requirements.requirePresent(appInstance);
        this.builder = appInstance;
    }

    public AbstractAdRequestBuilder(int i) {
        switch (i) {
            case 1:
                this.builder = new ButtonClickAction(22, this);
                return;
            case 4:
                {
                    AdSettings adSettings = new AdSettings();
                    this.builder = adSettings;
                    ((HashSet) adSettings.deviceIds).add("B3EEABB8EE11C2BE770B684D95219ECB");
                    return;
                }
            default:
                // Covers 0, which DefaultRequestBuilder passes, and every value other than 1 and
                // 4.
                this.builder = new ArrayList();
                return;
        }
    }

    /**
     * Leaves builder null: needsUpdate then returns true, and methods that use it throw
     * NullPointerException until something is stored.
     */
    public AbstractAdRequestBuilder() {}
}
