/*
 * Gathers many unrelated roles into one final class: the int kind set by the constructor decides
 * what the two untyped slots first and second hold, and each method casts those slots to the types
 * its role needs. Static helpers turn dates and minute counts into week indexes and display
 * strings. Instance roles cover config lookups backed by a local defaults map, prefixed
 * SharedPreferences access, a JSON installation record on disk, analytics event routing, transport
 * backend discovery, database opening under locks and failing pending results. Each method must
 * stay paired with the constructor that fills its slots. Some roles chain through state:
 * applyDefaults fills second, then fetchRemoteConfig fills first, after which the config getters
 * read the remote client instead of the map.
 */
package app.callbacks;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Choreographer;

import ah.GroupedCityAdapter;
import app.map.MapTileSource;
import app.glue.CompositeAdapter;
import app.telemetry.AnalyticsEventListener;
import app.telemetry.MultiServiceAdapter;
import app.util.AppLog;
import checks.Failures;
import holders.ContextHolder;
import appcore.AppInstance;
import apiclient.ApiHandle;
import apiclient.StatusException;
import bridge.EventRecorder;
import checks.Checks;
import mf.ConfigCacheClient;
import mf.ConfigContainer;
import configstore.ConfigGetHandler;
import configtasks.SettingsUpdate;
import continuations.IndexedContinuation;
import crashfiles.FileStore;
import crashfiles.ReportPersistence;
import crashreport.CrashReportClient;
import crashreport.ReportFileFilter;
import dbconfig.DatabaseSettings;
import dbconfig.LoggingMode;
import enums.GpsMode;
import hooks.Callback;
import inject.ValueProvider;
import installations.InstallationEntry;
import location.LocationServiceClient;
import location.ServiceConnector;
import locking.ConnectionLock;
import locking.ProcessFileLock;
import mediation.AdConstants;
import mediation.InitStatus;
import adutil.Logger;
import mediation.SdkStarter;
import playservices.GooglePlayMinVersion;
import playservices.PlayServicesStrings;
import prefs.AppPreferences;
import range.Bound;
import remoteconfig.RemoteConfigClient;
import remoteconfig.RemoteConfigComponent;
import rpc.RpcClient;
import rpc.RpcConnection;
import rpc.RpcExecutors;
import rpc.RpcHandlers;
import sdkcore.SdkRegistry;
import serial.Serializer;
import sqlite.ConnectionFactory;
import sqlite.DbConnection;
import tasks.ResultSupplier;
import tasks.TaskListener;
import tasks.TaskResultHandler;
import tasks.TaskRunners;
import text.StringJoin;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.iid.zzd;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.ads.d2_2;
import com.google.android.gms.internal.ads.ta_2;
import com.google.android.gms.internal.ads.ua;
import com.google.android.gms.internal.consent_sdk.c6_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import taskutil.TaskUtils;

import org.json.JSONException;
import org.json.JSONObject;

import pl.solroren.mobilempk.R;

/**
 * The many interfaces let one instance be handed to whichever API its constructor prepared it for;
 * only the interface method matching that role works, because the others cast the slots to types
 * this instance does not hold.
 */
public final class MultiHolder implements ta_2, SdkStarter, TaskResultHandler, ValueProvider, TaskListener, ResultSupplier, ConnectionFactory, Callback
{
    /**
     * Filled from the weekDays string array on the first weekDayName call and reused by every
     * instance after that, because the lookup only runs while the field is null.
     */
    public static String[] weekDayNames;
    /**
     * Created by getInstance with kind 18 and both slots null, so its clock methods fall through
     * to the real calendar.
     */
    public static MultiHolder defaultInstance;
    /**
     * Created by getDefaultConfig and filled by applyDefaults; later calls return it without
     * rereading preferences.
     */
    public static MultiHolder defaultConfigHolder;

    /**
     * Chooses the role; toString, getStringValue, startTask and the int constructors switch on it.
     */
    public final int kind;
    /**
     * Role-dependent slot, for example a remote config client, a key prefix, the installation
     * file, a connection factory or a weak listener map.
     */
    public Object first;
    /**
     * Role-dependent partner of first, for example a defaults map, SharedPreferences, an
     * AppInstance, a FileStore or a database manager.
     */
    public Object second;

    @Override
    public String toString()
    {
        // Kind 24 renders the object in second by its simple class name with the entries collected
        // by appendField, e.g. "Foo{x=1, y=2}"; other kinds use Object.toString.
        switch (kind) {
        case 24: {
            final StringBuilder sb = new StringBuilder(100).append(second.getClass().getSimpleName()).append('{');
            final List<String> values = (List<String>) first;
            // Size is read once and the separator is only written between entries, so an empty
            // list gives "Foo{}" and one entry gives "Foo{x=1}" with no trailing comma.
            for (int size = values.size(), i = 0; i < size; ++i) {
                sb.append(values.get(i));
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            return sb.append('}').toString();
        }
        default: {
            return super.toString();
        }
        }
    }

    /**
     * Kind 24 builder for toString: second supplies the class name and first starts as an empty
     * list that appendField fills.
     */
    public MultiHolder(Object arg) {
        this.kind = 24;
        ja.s_2.i(arg);
        this.second = arg;
        this.first = new ArrayList<String>();
    }
    
    /**
     * Splits minutes into hours and the remainder, with the hours part only from 60 upward; -135
     * gives "-2 h 15 min" and 45 gives "45 min".
     */
    public static String formatDuration(int minutes) {
        final StringBuilder sb = new StringBuilder(20);
        if (minutes < 0) {
            sb.append('-');
            minutes *= -1;
        }
        if (minutes >= 60) {
            sb.append(minutes / 60);
            sb.append(" h ");
        }
        return sb.append(minutes % 60).append(" min").toString();
    }
    
    public static int minuteOfWeek(final Date date) {
        final Calendar calHour = Calendar.getInstance();
        calHour.setTime(date);
        final Calendar calDay = Calendar.getInstance();
        calDay.setTime(date);
        // Minute of the week counting from Monday 00:00, in the default time zone, range 0..10079.
        // Wednesday 13:05 gives 2*1440 + 13*60 + 5 = 3665.
        return dayOfWeekIndex(calDay) * 1440 + calHour.get(Calendar.HOUR_OF_DAY) * 60 + calHour.get(Calendar.MINUTE);
    }
    
    // Monday is 0, Sunday is 6.
    public static int dayOfWeekIndex(final Calendar calHour) {
        // Calendar numbers Sunday 1 through Saturday 7. The switch remaps this so the week starts
        // on Monday.
        final int day = calHour.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case 7: {
                return 5;
            }
            case 6: {
                return 4;
            }
            case 5: {
                return 3;
            }
            case 4: {
                return 2;
            }
            case 3: {
                return 1;
            }
            case 2: {
                return 0;
            }
            case 1: {
                return 6;
            }
            // Only reached if Calendar reports a weekday outside 1..7; a warning is logged and
            // Monday (0) is returned so callers still get an index in range.
            default: {
                Failures.warn(StringJoin.join(day, "Nieznany typ dnia: "));
                return 0;
            }
        }
    }
    
    /**
     * Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the result is the last
     * millisecond of the same calendar day in the default time zone, e.g. 23:59:59.999.
     */
    public static Date endOfDay(final Date date) {
        final Calendar calHour = Calendar.getInstance();
        calHour.setTime(date);
        calHour.set(11, 23);
        calHour.set(12, 59);
        calHour.set(13, 59);
        calHour.set(14, 999);
        return calHour.getTime();
    }
    
    /**
     * Drops the sign and wraps into one day before formatting: 1500 becomes 60 and gives "1:00",
     * -75 gives "1:15".
     */
    public static String formatMinutesOfDay(int i) {
        if (i < 0) {
            i *= -1;
        }
        return formatTime(i % 1440);
    }
    
    /**
     * Hours are unpadded and minutes padded to two digits: 605 gives "10:05". No wrap happens
     * here, so 1500 gives "25:00"; formatMinutesOfDay wraps first.
     */
    public static String formatTime(final int i) {
        final StringBuilder sb = new StringBuilder(20);
        sb.append(i / 60);
        sb.append(':');
        final int min = i % 60;
        if (min < 10) {
            sb.append('0');
        }
        sb.append(min);
        return sb.toString();
    }
    
    /**
     * The context is only used when the array is not yet cached; an index outside the array throws
     * ArrayIndexOutOfBoundsException, so callers pass a dayOfWeekIndex value.
     */
    public static String weekDayName(final Context context, final int i) {
        if (MultiHolder.weekDayNames == null) {
            MultiHolder.weekDayNames = context.getResources().getStringArray(R.array.weekDays);
        }
        return MultiHolder.weekDayNames[i];
    }
    
    public static MultiHolder getInstance() {
        if (MultiHolder.defaultInstance == null) {
            MultiHolder.defaultInstance = new MultiHolder(18, false);
        }
        return MultiHolder.defaultInstance;
    }
    
    /**
     * Without a remote client the value comes from the typed defaults map; a key missing there
     * throws NullPointerException on unboxing. With a client the active values win, then the
     * defaults cache, then 0, and the double is truncated toward zero, so 2.9 gives 2.
     */
    public int getIntFlag(final String s) {
        final RemoteConfigClient remoteConfig = (RemoteConfigClient) this.first;
        if (remoteConfig == null) {
            return (Integer) ((HashMap) this.second).get(s);
        }
        final ConfigGetHandler fhc = remoteConfig.valueHandler;
        final ConfigCacheClient activeCache = fhc.activeCache;

        double d;
        // getBlocking may yield null, and getDouble throws JSONException for a missing or
        // non-numeric key; both cases leave value null so the lookup falls through to the defaults
        // cache.
        final ConfigContainer localConfigValue = activeCache.getBlocking();
        Double value = null;
        if (localConfigValue != null) {
            try {
                value = localConfigValue.configs.getDouble(s);
            } catch (JSONException ex) {}
        }
        if (value != null) {
            // Listeners are only told about reads served from the active values, not about
            // defaults or the 0 fallback.
            fhc.callListeners(s, activeCache.getBlocking());
            d = value;
        } else {
            final ConfigContainer defaultConfigValue = fhc.defaultsCache.getBlocking();
            if (defaultConfigValue != null) {
                try {
                    value = defaultConfigValue.configs.getDouble(s);
                } catch (JSONException ex2) {}
            }
            if (value != null) {
                d = value;
            } else {
                ConfigGetHandler.logMissingValue(s, "Double");
                d = 0.0;
            }
        }
        return (int)d;
    }

    public static MultiHolder getDefaultConfig(final Context context) {
        if (MultiHolder.defaultConfigHolder == null) {
            // Loads the serialized defaults saved under CFG_DEFAULT_CONFIG; applyDefaults replaces
            // a null map with an empty one, so every key then takes its built-in default.
            final HashMap defaults = Serializer.parseMap(AppPreferences.getPreferences(context).getString("CFG_DEFAULT_CONFIG", null));
            (MultiHolder.defaultConfigHolder = new MultiHolder(20, false)).applyDefaults(defaults);
        }
        return MultiHolder.defaultConfigHolder;
    }
    
    /**
     * Strings are matched against the true and false patterns; an active value matching neither is
     * treated as absent and the defaults cache is consulted, and when nothing matches the result
     * is false. The no-client path casts the map value to Boolean.
     */
    public boolean getBooleanFlag(final String s) {
        final RemoteConfigClient remoteConfig = (RemoteConfigClient) this.first;
        if (remoteConfig == null) {
            return (Boolean) ((HashMap) this.second).get(s);
        }
        final ConfigGetHandler fhc = remoteConfig.valueHandler;
        final Pattern falsePattern = ConfigGetHandler.FALSE_PATTERN;
        final Pattern truePattern = ConfigGetHandler.TRUE_PATTERN;
        final ConfigCacheClient activeCache = fhc.activeCache;
        final String activeValue = ConfigGetHandler.getStringFromCache(activeCache, s);
        if (activeValue != null) {
            if (truePattern.matcher(activeValue).matches()) {
                fhc.callListeners(s, activeCache.getBlocking());
                return true;
            }
            if (falsePattern.matcher(activeValue).matches()) {
                fhc.callListeners(s, activeCache.getBlocking());
                return false;
            }
        }
        final String defaultValue = ConfigGetHandler.getStringFromCache(fhc.defaultsCache, s);
        if (defaultValue != null) {
            if (truePattern.matcher(defaultValue).matches()) {
                return true;
            }
            if (falsePattern.matcher(defaultValue).matches()) {
                return false;
            }
        }
        ConfigGetHandler.logMissingValue(s, "Boolean");
        return false;
    }
    
    /**
     * Kind 20 reads config (empty string when nothing is found), kind 19 reads a prefixed
     * preference (null when absent), and any other kind, as built for kind 25, looks the name up
     * as a string resource.
     */
    public String getStringValue(final String s) {
        switch (kind) {
        case 20: {
            final RemoteConfigClient firebaseRemoteConfig = (RemoteConfigClient)this.first;
            if (firebaseRemoteConfig == null) {
                return (String) ((HashMap) second).get(s);
            }
            final ConfigGetHandler fhc = firebaseRemoteConfig.valueHandler;
            final ConfigCacheClient activeCache = fhc.activeCache;
            final String activeValue = ConfigGetHandler.getStringFromCache(activeCache, s);
            if (activeValue != null) {
                fhc.callListeners(s, activeCache.getBlocking());
                return activeValue;
            }
            final String defaultValue = ConfigGetHandler.getStringFromCache(fhc.defaultsCache, s);
            if (defaultValue != null) {
                return defaultValue;
            }
            ConfigGetHandler.logMissingValue(s, "String");
            return "";
        }
        case 19: {
            return ((SharedPreferences)second).getString(this.prefixKey(s), (String)null);
        }
        default: {
            final String packageName = (String)first;
            final Resources resources = (Resources)second;
            final int identifier = resources.getIdentifier(s, "string", packageName);
            // getIdentifier returns 0 when no string resource has that name in the package held in
            // first, so null is returned instead of letting getString throw.
            if (identifier == 0) {
                return null;
            }
            return resources.getString(identifier);
        }
        }
    }
    
    /**
     * The key gets the same prefix as the readers use. apply updates the in-memory preferences at
     * once and writes to disk in the background, and a null value removes the key.
     */
    public void putStringValue(String prefixedKeyName, final String value) {
        prefixedKeyName = this.prefixKey(prefixedKeyName);
        final SharedPreferences.Editor edit = ((SharedPreferences)second).edit();
        edit.putString(prefixedKeyName, value);
        edit.apply();
    }
    
    /**
     * A null Boolean throws NullPointerException on unboxing before anything is written.
     */
    public void putBooleanValue(Boolean b, final String s) {
        final String prefixedKeyName = this.prefixKey(s);
        final SharedPreferences.Editor edit = ((SharedPreferences)second).edit();
        edit.putBoolean(prefixedKeyName, (boolean)b);
        edit.apply();
    }
    
    public Boolean getBooleanValue(final String s, final boolean b) {
        final String prefixedKeyName = this.prefixKey(s);
        return ((SharedPreferences)second).getBoolean(prefixedKeyName, b);
    }
    
    /**
     * When first holds a fixed day index, second must hold the minute of the day: day 2 with 785
     * gives 2*1440 + 785 = 3665. Otherwise the current time is used, as in minuteOfWeek.
     */
    public int currentMinuteOfWeek() {
        if (this.first != null) {
            return (int)this.first * 1440 + (int)this.second;
        }
        final Calendar calHour = Calendar.getInstance();
        return dayOfWeekIndex(calHour) * 1440 + calHour.get(Calendar.HOUR_OF_DAY) * 60 + calHour.get(Calendar.MINUTE);
    }
    
    /**
     * A fixed day in first wins; otherwise today's index is taken from the current time.
     */
    public int getDayOfWeekToday() {
        if (this.first != null) {
            return (int)this.first;
        }
        final Date currentTime = Calendar.getInstance().getTime();
        final Calendar calHour = Calendar.getInstance();
        calHour.setTime(currentTime);
        return dayOfWeekIndex(calHour);
    }
    
    /**
     * A fixed minute of the day in second gives the hour, e.g. 785 / 60 = 13. This checks second
     * while the day methods check first, so a holder with only second set mixes a fixed time with
     * the real day.
     */
    public int getHourNow() {
        if (this.second != null) {
            return (int)this.second / 60;
        }
        final int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hourOfDay < 0) {
            return hourOfDay + 24;
        }
        if (hourOfDay > 23) {
            return hourOfDay - 24;
        }
        return hourOfDay;
    }
    
    /**
     * With a fixed minute of the day, 785 % 60 gives 5.
     */
    public int getMinuteNow() {
        if (this.second != null) {
            return (int)this.second % 60;
        }
        return Calendar.getInstance().get(Calendar.MINUTE);
    }
    
    /**
     * The default is passed as a string so a missing key parses back to n; a stored value that is
     * not an integer, e.g. "abc", also gives n.
     */
    public Integer getIntValueOrDefault(final int n, final String s) {
        final String stringValueOrDefault = this.getStringValueOrDefault(s, Integer.toString(n));
        try {
            return Integer.valueOf(stringValueOrDefault);
        } catch (final NumberFormatException ex) {
        }
        return n;
    }
    
    // First run lands just after the next full minute, then every minute.
    public static Timer scheduleEveryMinute(final TimerTask task) {
        final Timer t = new Timer();
        // The delay reaches 10 ms past the next minute: at 12:00:37.500 the remainder is 37500, so
        // the first run waits 22510 ms and lands at 12:01:00.010. Fixed-rate timing catches up on
        // late runs, and the caller must cancel the returned Timer to stop its thread.
        t.scheduleAtFixedRate(task, 60010L - System.currentTimeMillis() % 60000L, 60000L);
        return t;
    }
    
    /**
     * The default's type decides how the raw string from hashMap is parsed into map: default 1000
     * with raw "250" stores 250. Booleans are true only for "1", so "true" stores false. Parse
     * errors, a non-String raw value or a default of another type are logged and the default is
     * stored.
     */
    public static void putTypedValue(final HashMap map, final HashMap hashMap, final String key, final Object obj) {
        try {
            final String value = (String) hashMap.get(key);
            if (value == null) {
                map.put(key, obj);
            }
            else if (obj instanceof Integer) {
                map.put(key, Integer.valueOf(value));
            }
            else if (obj instanceof Boolean) {
                map.put(key, "1".equals(value));
            }
            else {
                if (!(obj instanceof String)) {
                    throw new IllegalArgumentException("Bledny paramater: " + value);
                }
                map.put(key, value);
            }
        }
        catch (final Throwable t) {
            AppLog.getInstance().logThrowable(t);
            map.put(key, obj);
        }
    }
    
    /**
     * Unlike getStringValue for kind 19, the caller chooses what an absent key returns.
     */
    public String getStringValueOrDefault(final String s, final String s2) {
        return ((SharedPreferences)second).getString(this.prefixKey(s), s2);
    }

    /**
     * Writes the record as JSON to a temp file in the files directory and then renames it onto the
     * installation file, so a reader sees the old file or the whole new one. JSON and I/O failures
     * are swallowed and the call returns normally.
     */
    public void persistInstallation(final InstallationEntry installationEntry) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", installationEntry.fid);
            json.put("Status", GpsMode.ordinalOf(installationEntry.registrationStatus));
            json.put("AuthToken", installationEntry.authToken);
            json.put("RefreshToken", installationEntry.refreshToken);
            json.put("TokenCreationEpochInSecs", installationEntry.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", installationEntry.expiresInSecs);
            json.put("FisError", installationEntry.fisError);
            final AppInstance d = (AppInstance) second;
            // The app instance is checked before its context is used for the files directory.
            d.ensureActive();
            final File tempFile = File.createTempFile("PersistedInstallation", "tmp", d.applicationContext.getFilesDir());
            try (final FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                fileOutputStream.write(json.toString().getBytes("UTF-8"));
            } catch (final IOException ex) {
                // A partly written temp file is removed before the error is passed to the outer
                // catch.
                tempFile.delete();
                throw ex;
            }
            if (tempFile.renameTo(this.getInstallationFile())) {
                return;
            }
            throw new IOException("unable to rename the tmpfile to PersistedInstallation");
        } catch (final JSONException | IOException ex) {
        }
    }

    /**
     * Reads the whole installation file in 16 KB chunks and parses it; a missing or unparsable
     * file becomes an empty object, so every field takes its opt default and Status is 0.
     */
    public InstallationEntry readInstallation() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[16384];
        JSONObject json;
        try {
            try (FileInputStream in = new FileInputStream(this.getInstallationFile())) {
                while (true) {
                    final int read = in.read(buffer, 0, 16384);
                    if (read < 0) {
                        json = new JSONObject(out.toString());
                        break;
                    }
                    out.write(buffer, 0, read);
                }
            }
        } catch (final IOException | JSONException ex) {
            json = new JSONObject();
        }
        final String fid = json.optString("Fid", null);
        final int status = json.optInt("Status", 0);
        final String authToken = json.optString("AuthToken", null);
        final String refreshToken = json.optString("RefreshToken", null);
        final long tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L);
        final long expiresInSecs = json.optLong("ExpiresInSecs", 0L);
        final String fisError = json.optString("FisError", null);
        // The stored Status number is mapped back through GpsMode.ordinals(5) to the registration
        // status.
        final int registrationStatus = GpsMode.ordinals(5)[status];
        if (registrationStatus != 0) {
            String missing;
            if (registrationStatus == 0) {
                missing = " registrationStatus";
            } else {
                missing = "";
            }
            if (missing.isEmpty()) {
                return new InstallationEntry(fid, registrationStatus, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
            }
            Failures.fail("Missing required properties:".concat(missing));
        } else {
            Checks.reportNull("Null registrationStatus");
        }
        return null;
    }
    
    /**
     * Double-checked lazy creation under the instance lock, so concurrent first calls agree on one
     * File. The name includes the app instance's persistence key, so each instance has its own
     * file.
     */
    public File getInstallationFile() {
        if ((File)first == null) {
            synchronized (this) {
                if ((File)first == null) {
                    final AppInstance d = (AppInstance) second;
                    d.ensureActive();
                    first = new File(d.applicationContext.getFilesDir(), "PersistedInstallation" + "." + ((AppInstance) second).getPersistenceKey() + ".json");
                }
            }
        }
        return (File)first;
    }

    /**
     * True only while neither slot has been set.
     */
    public boolean isUnset() {
        return first == null && second == null;
    }
    
    /**
     * Events without a "name" are ignored; missing params become an empty Bundle. Params whose
     * "_o" origin is "clx" go to the listener in first, all others to the listener in second, and
     * a null listener drops the event.
     */
    public void onAnalyticsMessage(final int i, final Bundle bundle) {
        final Locale us = Locale.US;
        final String string = "Analytics listener received message. ID: " + i + ", Extras: " + bundle;
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", string, (Throwable)null);
        }
        final String string2 = bundle.getString("name");
        if (string2 == null) {
            return;
        }
        Bundle eventExtras = bundle.getBundle("params");
        if (eventExtras == null) {
            eventExtras = new Bundle();
        }
        AnalyticsEventListener analyticsEventListener;
        if ("clx".equals(eventExtras.getString("_o"))) {
            analyticsEventListener = (LocationServiceClient) first;
        }
        else {
            analyticsEventListener = (MultiServiceAdapter) second;
        }
        if (analyticsEventListener != null) {
            analyticsEventListener.onEvent(string2, eventExtras);
        }
    }
    
    /**
     * Starts the connector held in first and chains an IndexedContinuation with code 24 over this
     * holder on the primary runner.
     */
    @Override
    public ac.s_2 getTaskAsync() {
        final ac.s_2 task = ((ServiceConnector) first).start();
        final IndexedContinuation continuation = new IndexedContinuation(24, this);
        // getClass throws NullPointerException here if start returned null, before the
        // continuation is chained.
        task.getClass();
        return task.g(TaskRunners.primary, continuation);
    }
    
    /**
     * Adds "name=value" for toString; note the value comes first in the arguments. String.valueOf
     * renders null as "null", and the builder is sized to the exact result length.
     */
    public void appendField(final Object obj, final String s) {
        final String value = String.valueOf(obj);
        ((ArrayList) first).add(new StringBuilder(s.length() + 1 + value.length()).append(s).append("=").append(value).toString());
    }
    
    /**
     * Builds a new EventRecorder on each call from the held context and the client currently
     * supplied by the adapter in second.
     */
    @Override
    public Object get() {
        Context ctx = (Context)((ContextHolder)first).context;
        Object client = ((CompositeAdapter)second).get();
        return new EventRecorder(ctx, (LocationServiceClient) client);
    }
    
    /**
     * Used by the kind 0 holder: logs the URL in first with the error text and delivers null to
     * the adapter in second so it does not wait for a result.
     */
    @Override
    public void c(final ua error) {
        final String s = (String)first;
        final String value = error.toString();
        final StringBuilder sb = new StringBuilder(String.valueOf(s).length() + 21 + String.valueOf(value).length());
        sb.append("Failed to load URL: ");
        sb.append(s);
        sb.append("\n");
        sb.append(value);
        Logger.log(sb.toString());
        ((GroupedCityAdapter)second).deliver(null);
    }
    
    /**
     * If task.k() is false the input is returned unchanged. When i() yields a Bundle holding
     * "google.messenger", the data Bundle in second is sent again through the client and its
     * result is mapped with RpcHandlers.unwrap on the direct executor; otherwise the input is
     * returned.
     */
    @Override
    public Object handleResult(final ac.s_2 task) {
        final RpcClient client = (RpcClient) first;
        final Bundle data = (Bundle) second;
        client.getClass();
        if (!task.k()) {
            return task;
        }
        final BaseBundle result = (Bundle) task.i();
        return result != null && result.containsKey("google.messenger") ? client.send(data).l(RpcExecutors.direct, RpcHandlers.unwrap) : task;
    }
    
    /**
     * With consent the arbiter's pendingToken is called with d(null) and a MultiServiceAdapter of
     * code 6 over this holder is chained onto the value in first on the background worker's
     * executor. Without consent every cached report file is deleted and a completed null result is
     * returned.
     */
    @Override
    public ac.s_2 onConsentChanged(final Object o) {
        final Boolean b = (Boolean)o;
        final CrashReportClient d = (CrashReportClient) second;

        if (b) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Sending cached crash reports...", (Throwable)null);
            }
            final boolean booleanValue = b;
            final MapTileSource arbiter = d.dataCollectionArbiter;
            if (booleanValue) {
                ((ac.i_2) arbiter.pendingToken).d(null);
                final Executor e = d.backgroundWorker.executor;
                MultiServiceAdapter a = new MultiServiceAdapter(6, this);
                return ((ac.s_2) first).l(e, a);
            }
            arbiter.getClass();
            Failures.fail("An invalid data collection token was used.");
            return null;
        }
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", (Throwable)null);
        }
        final FileStore fileStore = d.fileStore;
        final ReportFileFilter fileFilter = CrashReportClient.REPORT_FILTER;
        // Only files in the root directory accepted by REPORT_FILTER are deleted; safeList lets a
        // null listFiles result from an unreadable directory pass through the loop.
        for (final File file : (List<File>) FileStore.safeList(((File)fileStore.rootDir).listFiles(fileFilter))) {
            file.delete();
        }
        final FileStore obj = ((ReportPersistence)d.reportingCoordinator.persistence).fileStore;
        // The reports, priority reports and native reports directories are emptied entirely before
        // unsentReportsHandled is called with d(null).
        ReportPersistence.deleteAll(FileStore.safeList(((File)obj.reportsDir).listFiles()));
        ReportPersistence.deleteAll(FileStore.safeList(((File)obj.priorityReportsDir).listFiles()));
        ReportPersistence.deleteAll(FileStore.safeList(((File)obj.nativeReportsDir).listFiles()));
        d.unsentReportsHandled.d(null);
        return TaskUtils.forResult(null);
    }
    
    /**
     * second is a parent holder built by the default int constructor; removing first from its
     * second weak map stops notifyPendingResults from reaching this entry.
     */
    @Override
    public void removeListener(final ac.s_2 task) {
        ((Map) ((MultiHolder) this.second).second).remove((ac.i_2) this.first);
    }

    /**
     * The unchecked cast lets a checked exception leave a method that does not declare it; the
     * RuntimeException return type lets callers write "throw rethrow(t)" so the compiler sees the
     * branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T)t;
    }

    @Override
    public InitStatus startTask(final String s) {
        // Both branches start their work and return SUCCESS at once, without waiting for the
        // started work to finish.
        final int kind = this.kind;
        final InitStatus eOk = InitStatus.SUCCESS;
        switch (kind) {
        case 1: {
            final RowFactory rowFactory = WalkRowHolder.rowFactory;
            final WalkRowHolder holder = SdkRegistry.instance.walkRowHolder;
            final Context context = (Context)second;
            final String uniquePlacementId = (String)this.first;
            // Kind 1 uses the context in second and the placement id in first together with s.
            new PlacementRequest(context, uniquePlacementId, s, null).execute();
            return eOk;
        }
        default: {
            // Other kinds hand the constants in first, the context in second and s to the loader,
            // which is started here.
            new com.facebook.ads.internal.dynamicloading.a_2((AdConstants)first, (Context)second, s).start();
            return eOk;
        }
        }
    }
    
    /**
     * Built with context in first and second null. The first call reads the
     * TransportBackendDiscovery service metadata (128 is GET_META_DATA) into a name to class map
     * cached in second; later calls, even after an empty result, reuse the cache.
     */
    public CctBackendFactory getTransportBackend(final String key) {
        if ((Map)this.second == null) {
            final Context context = (Context)this.first;
            BaseBundle metadata;
            try {
                final PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    metadata = null;
                } else {
                    final ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), 128);
                    if (serviceInfo != null) {
                        metadata = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        metadata = null;
                    }
                }
            } catch (final PackageManager.NameNotFoundException ex) {
                Log.w("BackendRegistry", "Application info not found.");
                metadata = null;
            }
            Map backends;
            if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.EMPTY_MAP;
            } else {
                // Entries "backend:<class name>" list the backend names it serves, comma separated.
                final HashMap<String, String> found = new HashMap<>();
                // The metadata key "backend:p.Factory" with value "cct, cct2" maps cct and cct2 to
                // p.Factory; substring(8) strips the eight characters of "backend:". A backend
                // name listed under two keys keeps whichever is seen last.
                for (final String metadataKey : metadata.keySet()) {
                    final Object value = metadata.get(metadataKey);
                    if (value instanceof String && metadataKey.startsWith("backend:")) {
                        final String[] names = ((String) value).split(",", -1);
                        for (final String name : names) {
                            final String backendName = name.trim();
                            if (!backendName.isEmpty()) {
                                found.put(backendName, metadataKey.substring(8));
                            }
                        }
                    }
                }
                backends = found;
            }
            this.second = backends;
        }
        final String className = (String) ((Map)this.second).get(key);
        if (className == null) {
            return null;
        }
        try {
            // Each call creates a new factory through the public no-argument constructor.
            // Reflection failures are logged and give null, but a class that is not a
            // CctBackendFactory throws ClassCastException from asSubclass.
            return Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor((Class<?>[])new Class[0]).newInstance(new Object[0]);
        }
        catch (final ClassNotFoundException ex) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", (Throwable)ex);
        }
        catch (final IllegalAccessException ex2) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", (Throwable)ex2);
        }
        catch (final InstantiationException ex3) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", (Throwable)ex3);
        }
        catch (final NoSuchMethodException ex4) {
            Log.w("BackendRegistry", "Could not instantiate " + className, (Throwable)ex4);
        }
        catch (final InvocationTargetException ex5) {
            Log.w("BackendRegistry", "Could not instantiate " + className, (Throwable)ex5);
        }
        return null;
    }

    /**
     * first is set before the settings, defaults and fetch steps run, so if a later step throws,
     * the failure is only logged and the getters already read from this client.
     */
    public void fetchRemoteConfig(final HashMap<String, Object> value) {
        try {
            final RemoteConfigClient remoteConfig = ((RemoteConfigComponent) AppInstance.getInstance().get(RemoteConfigComponent.class)).getDefault();
            this.first = remoteConfig;
            final d2_2 builder = new d2_2(0);
            builder.y = 36000L;
            final d2_2 settings = new d2_2(0);
            settings.y = builder.y;
            final Executor b = remoteConfig.executor;
            // The settings update is submitted on the client's own executor before the defaults
            // are installed and fetchAndActivate starts.
            TaskUtils.call(new SettingsUpdate(1, remoteConfig, settings), b);
            ((RemoteConfigClient) first).setDefaults(value);
            ((RemoteConfigClient) first).fetchAndActivate();
        }
        catch (final Throwable t) {
            AppLog.getInstance().logThrowable(t);
        }
    }
    
    /**
     * Turns the raw string map into typed defaults, keeps them in second for the getters, then
     * passes the same map to the remote client as its defaults. A null map means every key takes
     * the built-in value shown here.
     */
    public void applyDefaults(HashMap hashMap) {
        if (hashMap == null) {
            hashMap = new HashMap<String, Object>();
        }
        try {
            final HashMap<String, Object> second = new HashMap<String, Object>();
            final Boolean true1 = Boolean.TRUE;
            putTypedValue(second, hashMap, "CFG_SHOW_BIG_ADS", true1);
            final int n = 1000;
            putTypedValue(second, hashMap, "CFG_GEOCODING_DELAY_PL", n);
            putTypedValue(second, hashMap, "CFG_MAP_URL", app.server.ServerClient.SERVER != null ? app.server.ServerClient.SERVER + "/tiles/%d/%d/%d.png" : "https://tiles.example/map/%d/%d/%d.png");
            putTypedValue(second, hashMap, "CFG_MIN_RUN_TO_RANK", 1000000);
            putTypedValue(second, hashMap, "CFG_SMS_NUMBER", "");
            putTypedValue(second, hashMap, "CFG_SMS_MESSAGE", "");
            final int n2 = 0;
            putTypedValue(second, hashMap, "CFG_ADAPTIVE_BIG_ADS_HEIGHT", n2);
            final Boolean false1 = Boolean.FALSE;
            putTypedValue(second, hashMap, "CFG_SUPPORT_SMS_PAY", false1);
            putTypedValue(second, hashMap, "CFG_SUPPORT_GOOGLE_PAY", true1);
            putTypedValue(second, hashMap, "CFG_SUPPORT_TRANSFER_PAY", false1);
            putTypedValue(second, hashMap, "CFG_SUPPORT_PARTNER_POINTS_PAY", false1);
            putTypedValue(second, hashMap, "CFG_SHOW_COLLAPSABLE_BANNERS", false1);
            putTypedValue(second, hashMap, "CFG_MIN_MINUTES_BETWEEN_PRIVACY_CONSENT", 2880);
            putTypedValue(second, hashMap, "CFG_AD_SIZE_MENU", "largeBanner");
            putTypedValue(second, hashMap, "CFG_AD_SIZE_SEARCH_PARAMS", "mediumRectangle");
            putTypedValue(second, hashMap, "CFG_AD_DEFAULT_BANER", "adaptiveBaner150");
            putTypedValue(second, hashMap, "CFG_AD_UNIT_ADAPTIVE_BANER", "ca-app-pub-0000000000000000/0000000001");
            putTypedValue(second, hashMap, "CFG_AD_UNIT_ADAPTIVE_BANER_150", "ca-app-pub-0000000000000000/0000000002");
            putTypedValue(second, hashMap, "CFG_AD_UNIT_LARGE_BANNER", "ca-app-pub-0000000000000000/0000000003");
            putTypedValue(second, hashMap, "CFG_AD_UNIT_MEDIUM_RECTANGLE", "ca-app-pub-0000000000000000/0000000003");
            // second is stored before fetchRemoteConfig so the config getters have values even
            // when no remote client can be created.
            this.second = second;
            this.fetchRemoteConfig(second);
        }
        catch (final Throwable t) {
            AppLog.getInstance().logThrowable(t);
        }
    }
    
    /**
     * Leaves both slots null, as getInstance (kind 18) and getDefaultConfig (kind 20) need before
     * their roles are filled.
     */
    public MultiHolder(final int kind, final boolean b) {
        this.kind = kind;
    }
    
    /**
     * The prefix in first already ends in a dot from the preferences constructor, so prefix "user"
     * turns "theme" into "user.theme"; without a prefix keys pass through unchanged.
     */
    public final String prefixKey(final String s) {
        if (this.first == null) {
            return s;
        }
        return ((String)this.first).concat(s);
    }
    
    /**
     * Creates an empty file named by first in the FileStore root. createNewFile returns false for
     * an existing file, which is ignored, so a marker that already exists is fine; only an
     * IOException is logged.
     */
    public void createMarkerFile() {
        final String str = (String) first;
        try {
            final FileStore fileStore = (FileStore)this.second;
            final File obj = new File((File)fileStore.rootDir, str);
            obj.createNewFile();
        }
        catch (final IOException t) {
            Log.e("FirebaseCrashlytics", "Error creating marker: ".concat(str), (Throwable)t);
        }
    }

    /**
     * Integers are stored as strings so getIntValueOrDefault can read them back; null removes the
     * key through putStringValue.
     */
    public void putIntegerValue(final String s, final Integer n) {
        if (n == null) {
            this.putStringValue(s, (String)null);
        }
        else {
            this.putStringValue(s, n.toString());
        }
    }

    /**
     * Both weak maps are copied under their own locks and the copies iterated, so callbacks that
     * change the originals, such as removeListener, do not disturb the loop. With b true every
     * entry fails; otherwise only entries whose Boolean value is true.
     */
    public void notifyPendingResults(final boolean b, final Status status) {
        Map first;
        synchronized (this.first) {
            first = new HashMap((Map)this.first);
        }
        Map second;
        synchronized (this.second) {
            second = new HashMap((Map)this.second);
        }
        for (final Map.Entry entry : (Set<Map.Entry>) first.entrySet()) {
            // Pending results in first are forced to fail with the status unless already ready.
            if (b || (Boolean) entry.getValue()) {
                ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
            }
        }
        for (final Map.Entry entry2 : (Set<Map.Entry>) second.entrySet()) {
            // Entries of the second map are handed a StatusException wrapping the status through
            // c.
            if (b || (Boolean) entry2.getValue()) {
                ((ac.i_2) entry2.getKey()).c(new StatusException(status));
            }
        }
    }

    /**
     * Kind 21. Names other than ":memory:" become absolute database paths. The in-process lock is
     * taken first, then the cross-process file lock, which is only requested while the database is
     * neither configured nor initializing and is not in memory.
     */
    @Override
    public DbConnection open(String fileName) {
        try {
            final MarkerFactory manager = (MarkerFactory) this.second;
            if (!fileName.equals(":memory:")) {
                fileName = ((DatabaseSettings) manager.configuration).context.getDatabasePath(fileName).getAbsolutePath();
            }
            final ConnectionLock connectionLock = new ConnectionLock(fileName, !manager.configured && !manager.initializing && !fileName.equals(":memory:"));
            final ReentrantLock lock = connectionLock.lock;
            lock.lock();
            final ProcessFileLock processLock = connectionLock.processLock;
            try {
                if (processLock != null) {
                    try {
                        processLock.acquire();
                    } catch (final Throwable t) {
                        throw new IllegalStateException("Unable to open database '" + fileName + "'. Was a proper path / name used in Room's database builder?", t);
                    }
                }
                final DbConnection connection;
                try {
                    // The ReentrantLock lets the same thread back in, so a nested open from a
                    // configure callback is caught by this flag rather than by deadlock.
                    if (manager.initializing) {
                        throw new IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?");
                    }
                    connection = ((ConnectionFactory) this.first).open(fileName);
                    // Only the first connection configures the database, later ones just get their pragmas.
                    if (!manager.configured) {
                        try {
                            manager.initializing = true;
                            MarkerFactory.configure(manager, connection);
                        } finally {
                            manager.initializing = false;
                        }
                    } else {
                        // Later connections use synchronous NORMAL under write-ahead logging and
                        // FULL otherwise, then run prepare and are passed to the open callback.
                        if (((DatabaseSettings) manager.configuration).journalMode == LoggingMode.WRITE_AHEAD_LOGGING) {
                            AppPreferences.execSql(connection, "PRAGMA synchronous = NORMAL");
                        } else {
                            AppPreferences.execSql(connection, "PRAGMA synchronous = FULL");
                        }
                        MarkerFactory.prepare(connection);
                        ((androidx.recyclerview.widget.y_2) manager.openCallback).s(connection);
                    }
                } finally {
                    // The file channel is closed and cleared whether or not opening succeeded, so
                    // the cross-process lock is released before the in-process lock.
                    if (processLock != null) {
                        final FileChannel channel = (FileChannel) processLock.channel;
                        if (channel != null) {
                            try {
                                channel.close();
                            } finally {
                                processLock.channel = null;
                            }
                        }
                    }
                }
                return connection;
            } finally {
                lock.unlock();
            }
        } catch (final Throwable t) {
            // Any failure, checked or not, propagates unchanged.
            throw rethrow(t);
        }
    }

    public MultiHolder(int kind, Object secondValue) {
        this.kind = kind;
        this.second = secondValue;
    }

    /**
     * Argument order is second then first, the reverse of the four-argument constructor below.
     */
    public MultiHolder(int kind, Object secondValue, Object firstValue) {
        this.kind = kind;
        this.second = secondValue;
        this.first = firstValue;
    }

    /**
     * Argument order is first then second; the boolean only selects this overload.
     */
    public MultiHolder(int kind, Object firstValue, Object secondValue, boolean b) {
        this.kind = kind;
        this.first = firstValue;
        this.second = secondValue;
    }

    /**
     * Kind 17 holds two counters, 26 an empty SparseIntArray with the availability instance, and
     * 29 the calling thread's Choreographer and Looper; Choreographer.getInstance throws on a
     * thread without a Looper.
     */
    public MultiHolder(int i) {
        this.kind = i;
        switch (i) {
        case 17:
            this.first = new AtomicInteger();
            this.second = new AtomicInteger();
            break;
        case 26: {
            final com.google.android.gms.common.GoogleApiAvailability availability = com.google.android.gms.common.GoogleApiAvailability.getInstance();
            this.first = new SparseIntArray();
            this.second = availability;
            break;
        }
        case 29: {
            final Choreographer i2 = Choreographer.getInstance();
            this.first = i2;
            final Looper myLooper = Looper.myLooper();
            this.second = myLooper;
            break;
        }
        default:
            // Other kinds get the two synchronized weak-key maps that notifyPendingResults and
            // removeListener use; an entry disappears once its key is otherwise unreachable.
            this.first = Collections.synchronizedMap((Map<Object, Object>)new WeakHashMap<Object, Object>());
            this.second = Collections.synchronizedMap((Map<Object, Object>)new WeakHashMap<Object, Object>());
            break;
        }
    }

    public MultiHolder(Context context, int n) {
        this.kind = n;
        switch (n) {
        case 25: {
            ja.s_2.i(context);
            final Resources resources = context.getResources();
            this.second = resources;
            // Kind 25 stores the package owning a known string resource, so the default branch of
            // getStringValue can look strings up by name there.
            this.first = resources.getResourcePackageName(PlayServicesStrings.common_google_play_services_unknown_issue);
            break;
        }
        default:
            // Other kinds keep a ServiceConnector for getTaskAsync and the process-wide
            // LocationServiceClient, created once from the application context under the class
            // lock.
            final ServiceConnector serviceConnector = new ServiceConnector(context, GooglePlayMinVersion.instance);
            this.first = serviceConnector;
            LocationServiceClient client;
            synchronized (LocationServiceClient.class) {
                if (LocationServiceClient.instance == null) {
                    LocationServiceClient.instance = new LocationServiceClient(context.getApplicationContext());
                }
                client = LocationServiceClient.instance;
            }
            this.second = client;
            break;
        }
    }

    /**
     * Kind 0: the URL name in first and the adapter in second are what c reads on failure.
     */
    public MultiHolder(LoadTarget target, String name, GroupedCityAdapter adapter) {
        this.kind = 0;
        this.first = name;
        this.second = adapter;
    }

    /**
     * Kind 13 holds the billing client in first and the connection in second.
     */
    public MultiHolder(RpcConnection rpcConnection, com.android.billingclient.api.a_2 billingClient, int type) {
        this.kind = 13;
        this.second = rpcConnection;
        this.first = billingClient;
    }

    /**
     * Kind 19 appends the dot to a non-null prefix; a null prefix leaves first null so prefixKey
     * returns keys as given.
     */
    public MultiHolder(SharedPreferences preferences, String prefix) {
        this.kind = 19;
        if (prefix != null) {
            prefix += ".";
            this.first = prefix;
        }

        this.second = preferences;
    }

    public MultiHolder(MarkerFactory markerFactory, ConnectionFactory connectionFactory) {
        this.kind = 21;
        // getClass makes a null factory throw NullPointerException here rather than at the first
        // open.
        connectionFactory.getClass();
        this.second = markerFactory;
        this.first = connectionFactory;
    }

    /**
     * Kind 27 keeps the lower bound in first. Bounds out of order are rejected: c6_2.n() is called
     * and, should it return, throw null raises NullPointerException.
     */
    public MultiHolder(Bound h, Bound h2) {
        this.kind = 27;
        if (h.value <= h2.value) {
            this.first = h;
            this.second = h2;
            return;
        }
        c6_2.n();
        throw null;
    }

    /**
     * Puts the context in first and leaves second null, the state getTransportBackend expects
     * before it caches its map.
     */
    public MultiHolder(int kind, Context context, boolean b) {
        this.kind = kind;
        this.first = context;
        this.second = null;
    }

    /**
     * Kind 10 keeps the string in first and the parcel source in second.
     */
    public MultiHolder(String s, a.a_2 parcelSource, ApiHandle handle) {
        this.kind = 10;
        this.first = s;
        this.second = parcelSource;
    }

    /**
     * Kind 5 leaves exactly one slot non-null: a plain Messenger in first, or the compat wrapper
     * in second. Any other descriptor is logged and rejected, and a checked RemoteException from
     * getInterfaceDescriptor leaves through rethrow.
     */
    public MultiHolder(IBinder binder) {
        this.kind = 5;
        Object descriptor = null;
        try {
            descriptor = binder.getInterfaceDescriptor();
            zzd zzd;
            if (Objects.equals(descriptor, "android.os.IMessenger")) {
                this.first = new Messenger(binder);
                this.second = null;
            } else {
                if (!Objects.equals(descriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                    final String valueOf = String.valueOf(descriptor);
                    Log.w("MessengerIpcClient", (valueOf.length() != 0) ? "Invalid interface descriptor: ".concat(valueOf) : new String("Invalid interface descriptor: "));
                    c6_2.d();
                    throw null;
                }
                this.first = null;
                zzd = new zzd(binder);
                this.second = zzd;
            }
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }
}
