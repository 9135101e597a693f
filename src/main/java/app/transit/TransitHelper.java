/*
 * Bundles many unrelated helpers behind one class: the int type fixed by the chosen constructor
 * decides what the three untyped slots first, second and third hold, and each instance method
 * casts those slots to the layout it expects, so it only works on an instance built for it. The
 * larger paths build and run HTTPS GET requests, turn journey search parameters into a query URL
 * and parse the binary reply into a tree of rule nodes, look up packed address ranges in an index
 * file, hand out injected factories or per-key values, schedule upload jobs, and split text into
 * emoji segments. Smaller parts track per-activity state, print a labelled value chain, and pass
 * sizing and frame data through to a wrapped button or frame holder.
 */
package app.transit;

import collect.SegmentCollector;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.Selection;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.runtime.y2_2;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.consent_sdk.c6_2;
import com.google.android.gms.internal.play_billing.MapHelper;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.Adler32;

import javax.net.ssl.HttpsURLConnection;

import pl.solroren.mobilempk.R;

import app.telemetry.MultiServiceAdapter;
import checks.Asserts;
import app.messaging.BillingSetupListener;
import checks.Checks;
import codecs.PriorityCodec;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.CityRelease;
import app.util.DataException;
import app.util.IntList;
import app.util.RouteException;
import app.util.UtilFunctions;
import app.glue.CompositeAdapter;
import sources.ConfigSource;
import coroutines.CoroutineLauncher;
import version.DispatchHolder;
import drawing.FrameHolder;
import emoji.EmojiMatch;
import emoji.EmojiRenderer;
import emoji.EmojiSpan;
import emoji.SegmentConsumer;
import emoji.TableHolder;
import encoders.EncodingContext;
import encoding.EncodingException;
import encoding.FallbackEncoder;
import encoding.ObjectEncoder;
import pl.solroren.mobilempk.utils.ErrorReporter;
import config.ExecutorConfig;
import glyphs.GlyphConstants;
import graphics.TransformMatrix;
import holders.ContextHolder;
import hosts.HostResolver;
import http.HttpResponse;
import insets.InsetsApi33;
import insets.InsetsApi34;
import insets.Layoutable;
import model.BusStopItem;
import model.Direction;
import model.ClassDef;
import listeners.ActivityListener;
import listeners.ActivityListeners;
import logging.HitTestHelper;
import mappers.Mapper;
import maps.MapHolder;
import codec.NavigationModeCodec;
import options.TapTargetOptions;
import pipeline.Dispatcher;
import pipeline.Pipeline;
import pipeline.ResourceSource;
import pipeline.TaskQueue;
import app.map.PointInsertion;
import f8.Priority;
import inject.ProviderHolder;
import requests.RequestFactory;
import rules.tree.ChangeRule;
import rules.tree.OrGroup;
import rules.tree.RuleNode;
import rules.tree.RuleSpec;
import rules.tree.SpacedGroup;
import rules.tree.TextRule;
import scheduling.BackendConfig;
import scheduling.ConstraintType;
import scheduling.SchedulerConfig;
import schedulers.Scheduler;
import app.model.SearchConnectionParams;
import app.model.SearchPoint;
import app.model.SearchPointAddress;
import app.model.SearchPointBusStop;
import app.model.SearchPointPosition;
import services.ContextHandler;
import services.RequestSink;
import services.ResultSource;
import services.ServiceFactory;
import settings.ConfigHolder;
import state.ActivityState;
import storage.DatabaseHelper;
import text.StringUtils;
import app.context.ContextSupplier;
import tables.FlatTable;
import tasks.TaskRunner;
import threads.Clock;
import threads.LongMap;
import threads.NoValue;
import units.DensityProvider;
import units.DirectionMode;
import upload.UploadContext;
import workers.TaskGuard;
import app.settings.MultiWrapper;

public class TransitHelper implements sizing.Callback, inject.ProviderHolder, sources.Callback {
    // Builds the URL with the URL-encoded query parameters appended
    public static String appendQuery(HashMap queryParams, String url) throws UnsupportedEncodingException {
        final StringBuilder queryBuilder = new StringBuilder();
        Iterator iter = queryParams.entrySet().iterator();
        // An empty map returns the url unchanged, so no stray '?' or '&' is added.
        if(!iter.hasNext()) {
            return url;
        }

        // The first pair is written without a leading '&'. Only values are URL-encoded, keys go in
        // as they are, and a null value becomes an empty value, e.g. {a=null} gives 'a='. Pair
        // order follows the HashMap's iteration order, which is not insertion order.
        Map.Entry param = (Map.Entry) iter.next();
        queryBuilder.append((String) param.getKey()).append("=").append(param.getValue() != null ? URLEncoder.encode((String) param.getValue(), "UTF-8") : "");
        while(iter.hasNext()) {
            param = (Map.Entry) iter.next();
            queryBuilder.append("&").append((String) param.getKey()).append("=").append(param.getValue() != null ? URLEncoder.encode((String) param.getValue(), "UTF-8") : "");
        }

        String queryStr = queryBuilder.toString();
        if(queryStr.isEmpty()) {
            return url;
        }
        else if(url.contains("?")) {
            // A url that already has a query gets the pairs after '&', unless it already ends in
            // '&': 'x?a=1' plus 'b=2' gives 'x?a=1&b=2', and 'x?a=1&' gives the same result.
            return url.concat(url.endsWith("&")? queryStr : "&".concat(queryStr));
        }
        else {
            return StringUtils.join(url, "?", queryStr);
        }
    }

    /**
     * Deletes a whole EmojiSpan as one unit when a plain delete key touches it and returns true,
     * so the caller can treat the key as handled. A modifier key, a missing selection or a
     * selection covering a range returns false so normal editing runs.
     */
    public static boolean deleteSpanAtCursor(Editable editable, KeyEvent evt, boolean backspace) {
        if(KeyEvent.metaStateHasNoModifiers(evt.getMetaState())) {
            //get cursor position start / end
            int start = Selection.getSelectionStart(editable);
            int end = Selection.getSelectionEnd(editable);

            //check that we have selection
            if(start != -1 && end != -1) {
                //check that the selection is collapsed to a cursor
                if(start == end) {
                    //get any span at cursor position
                    EmojiSpan[] spans = editable.getSpans(start, end, EmojiSpan.class);
                    if(spans != null && spans.length > 0) {
                        //iterate over each span and decide what to do
                        for(EmojiSpan span : spans) {
                            final int spanStart = editable.getSpanStart(span);
                            final int spanEnd = editable.getSpanEnd(span);
                            //cursor touches the span on the deleting side or lies inside it
                            if((backspace && spanStart == start)
                                    || (!backspace && spanEnd == start)
                                    || (start > spanStart && start < spanEnd)) {
                                // Only the first matching span is removed and the method returns
                                // at once; any other span at the same cursor position stays in
                                // place.
                                editable.delete(spanStart, spanEnd);
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Joins the set into one comma-separated string and URL-encodes the whole string, so the
     * commas are encoded as well. A null or empty set gives an empty string, and element order
     * follows the HashSet's iteration order.
     */
    public static String encodeSetCsv(HashSet<String> set) throws UnsupportedEncodingException {
        if(set != null) {
            final StringBuilder builder = new StringBuilder();
            for(String str : set) {
                if(builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(str);
            }

            if(builder.length() > 0) {
                return URLEncoder.encode(builder.toString(), "UTF-8");
            }
        }

        return "";
    }

    // Reads a value stored as a sum of bytes; -128 and 127 mean that more bytes follow
    public static int readCompactInt(DataInputStream dataInputStream) throws IOException {
        // Bytes are signed, so the sum can be negative: bytes 127, 127, 5 give 259, bytes -128, -3
        // give -131, and a single 0 gives 0. If the stream ends while a continuation byte asks for
        // more, readByte throws EOFException.
        int sum = 0;
        byte b;
        do {
            b = dataInputStream.readByte();
            sum += b;
        } while(b == -128 || b == 127);
        return sum;
    }

    /**
     * Fixed after construction; it selects what first, second and third mean and which branch get
     * and toString take.
     */
    public final int type;
    /**
     * Untyped slots whose content depends on type. Each method casts them to the classes it needs,
     * so calling a method on an instance built for another layout fails with ClassCastException or
     * NullPointerException.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Prebuilds state for a few types: 11 puts a new ExecutorConfig in third, 15 fills all three
     * slots with WeakHashMaps, and 22 sets up the storage read by get and written by storeValue.
     * Any other type starts with first and second both set to the shared empty list and third
     * null.
     */
    public TransitHelper(int type) {
        this.type = type;
        switch(type) {
            case 11:
                third = new ExecutorConfig();
                return;
            case 15:
                first = new WeakHashMap<>();
                second = new WeakHashMap<>();
                third = new WeakHashMap<>();
                return;
            case 22:
                // The key map is swapped whole through the AtomicReference, so get reads the
                // current snapshot without locking while storeValue locks on the plain object in
                // second when it replaces the map.
                first = new AtomicReference<>(Clock.emptyMap);
                second = new Object();
                return;
            default:
                second = first = Collections.EMPTY_LIST;
                return;
        }
    }

    /**
     * Stores the slots as given; get's case 7 uses it to build the type 8 instance whose first,
     * second and third are the Context, DatabaseHelper and SchedulerConfig that scheduleUpload
     * reads.
     */
    public TransitHelper(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public TransitHelper(byte[] bytes, String name, String value) {
        type = 17;
        second = bytes;
        first = name;
        third = value;
    }

    /**
     * Starts a labelled value chain: second and third both point at one empty head node and first
     * is the label. appendNode moves second to each new tail, while third keeps the head so
     * toString can walk the chain from the start.
     */
    public TransitHelper(String name) {
        type = 1;
        second = third = new TransitHelper(0, false);
        first = name;
    }

    /**
     * Prepares a GET request: first is the base url, second the query map, and third an empty
     * header map that putParam fills and executeGet sends.
     */
    public TransitHelper(HashMap queryParams, String url) {
        type = 4;
        first = url;
        second = queryParams;
        third = new HashMap<>();
    }

    /**
     * Holds what buildSearchUrl, encodePoint, parseRoutes and readConnection read: the search
     * parameters in second, the city release in third and the device id in first.
     */
    public TransitHelper(SearchConnectionParams params, CityRelease cityRelease, String deviceId) {
        type = 13;
        second = params;
        third = cityRelease;
        first = deviceId;
    }

    /**
     * first gets an insets helper picked by SDK level, one class for API 34 and up, another for
     * API 33, and null below 33. second and third both refer to the same layout, which must
     * implement Layoutable or the cast throws ClassCastException.
     */
    public TransitHelper(FrameLayout layout) {
        type = 19;
        Layoutable layoutable = (Layoutable) layout;
        int sdkInt = Build.VERSION.SDK_INT;
        first = sdkInt >= 34 ? new InsetsApi34() : sdkInt >= 33 ? new InsetsApi33() : null;
        second = (FrameLayout) layoutable;
        third = layout;
    }

    /**
     * The same LinkedHashSet instance is kept in first and handed to the Pipeline stored in
     * second, so both refer to one set; third keeps the executor.
     */
    public TransitHelper(ConfigSource configSource, HostResolver hostResolver, ResourceSource resourceSource,
            Dispatcher dispatcher, Context context, TaskQueue taskQueue, ScheduledExecutorService service) {
        type = 5;
        LinkedHashSet set = new LinkedHashSet<>();
        first = set;
        second = new Pipeline(configSource, hostResolver, resourceSource, dispatcher, context, set, taskQueue, service);
        third = service;
    }

    /**
     * third holds the frame holder that the frame accessors at the end of the class read and
     * write; first is a CompositeAdapter given this instance.
     */
    public TransitHelper(FrameHolder frameHolder) {
        type = 6;
        third = frameHolder;
        first = new CompositeAdapter(13, this);
    }

    /**
     * Keeps the renderer in third for isGlyphSupported and the listener in second, whose keys
     * segmentEmoji uses as the root of its lookup table. second must be assigned before the loop,
     * because each code point sequence in set is run through segmentEmoji with maxCount 1 and
     * replaceAll true while the constructor is still running.
     */
    public TransitHelper(BillingSetupListener listener, TapTargetOptions options, EmojiRenderer renderer, Set set) {
        type = 2;
        first = options;
        second = listener;
        third = renderer;
        if(!set.isEmpty()) {
            for(int[] codePoints : (Set<int[]>) set) {
                String text = new String(codePoints, 0, codePoints.length);
                SegmentCollector collector = new SegmentCollector(text, 2);
                segmentEmoji(text, 0, text.length(), 1, true, collector);
            }
        }
    }

    /**
     * second takes holder.value as it is when the constructor runs, and third links to the parent
     * instance.
     */
    public TransitHelper(ConfigHolder holder, TransitHelper parent) {
        type = 14;
        first = holder;
        third = parent;
        second = holder.value;
    }

    /**
     * Leaves all three slots null; the name constructor and appendNode use instances built this
     * way as chain nodes.
     */
    public TransitHelper(int type, boolean unused) {
        this.type = type;
    }

    /**
     * State for updateActivityState: first is the adapter whose target holds the listeners, and
     * the lock in second guards the WeakHashMap in third that keeps the last state per activity.
     * The weak keys let an entry go once its activity is no longer strongly referenced elsewhere.
     */
    public TransitHelper(MultiServiceAdapter adapter) {
        type = 3;
        first = adapter;
        second = new ReentrantLock();
        third = new WeakHashMap<>();
    }

    /**
     * State for the sizing callbacks: third is the button whose layout params decide each answer,
     * first the map holder used for match-parent sizes, and second the wrapper used for
     * wrap-content sizes.
     */
    public TransitHelper(ExtendedFloatingActionButton button, MapHolder mapHolder, MultiWrapper wrapper) {
        type = 12;
        third = button;
        first = mapHolder;
        second = wrapper;
    }

    /**
     * Compares first's value with second by identity. A different value returns true at once; the
     * same value defers to the next link in third, and false comes back when there is no next
     * link. For two links that both match, the result is false; if only the second link differs,
     * it is true.
     */
    public boolean isActiveChain() {
        if(((y2_2) first).getValue() == second) {
            final TransitHelper next = (TransitHelper) third;
            if(next == null || !next.isActiveChain()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Links a new node after the tail held in second and makes it the new tail. The node keeps the
     * value in second and the label in first, which is the layout toString reads, so this only
     * works on a chain started by the name constructor.
     */
    public void appendNode(Object input, String name) {
        TransitHelper node = new TransitHelper(0, false);
        ((TransitHelper) second).third = node;
        second = node;

        node.second = input;
        node.first = name;
    }

    /**
     * Adds a request header that executeGet sends; putting the same key again replaces the earlier
     * value.
     */
    public void putParam(String paramKey, String paramValue) {
        ((HashMap) third).put(paramKey, paramValue);
    }

    /**
     * Runs the GET synchronously and returns the status code with the body decoded as UTF-8.
     * TaskGuard.checkBackgroundThread is called before any network work. IOException from
     * connecting or reading, including getInputStream on an error status, propagates after the
     * finally block has closed the stream and disconnected.
     */
    public HttpResponse executeGet() throws IOException {
        TaskGuard.checkBackgroundThread();
        String body = null;
        InputStream stream = null;
        HttpsURLConnection connection = null;
        try {
            String url = appendQuery((HashMap) second, (String) first);
            String message = "GET Request URL: ".concat(url);
            if(Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
            // The cast needs an https url; a plain http url yields a connection that is not an
            // HttpsURLConnection, and the cast throws ClassCastException.
            connection = (HttpsURLConnection) new URL(url).openConnection();
            // Both timeouts are 10 seconds, so a stalled server ends in SocketTimeoutException
            // instead of blocking the thread indefinitely.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for(Map.Entry entry : (Set<Map.Entry>) ((HashMap) third).entrySet()) {
                connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            connection.connect();
            int responseCode = connection.getResponseCode();
            stream = connection.getInputStream();
            if(stream != null) {
                Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                // Reads in 8192-char chunks until end of stream. Only the count actually read is
                // appended, so a partly filled last chunk adds no stale characters.
                char[] buffer = new char[8192];
                StringBuilder builder = new StringBuilder();
                while(true) {
                    int read = reader.read(buffer);
                    if(read == -1) {
                        break;
                    }
                    builder.append(buffer, 0, read);
                }
                body = builder.toString();
            }
            return new HttpResponse(responseCode, body);
        } finally {
            if(stream != null) {
                stream.close();
            }
            if(connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Builds the journey search URL from the parameters in second, the city release in third and
     * the device id in first. DataException from encodePoint propagates to the caller, while
     * UnsupportedEncodingException is passed to c6_2.m and the method returns null.
     */
    public String buildSearchUrl(String host) throws DataException {
        CityRelease cityRelease = (CityRelease) third;
        SearchConnectionParams cityRelease1 = (SearchConnectionParams) second;

        StringBuilder builder = new StringBuilder();
        builder.append(host).append("/appSearch")
                .append("?v=1").append("&av=2.27.803");

        try {
            builder.append("&from=").append(this.encodePoint(cityRelease1.searchFrom));
            builder.append("&to=").append(this.encodePoint(cityRelease1.searchTo));
            builder.append("&sid=").append(cityRelease.getTimetable().id);
            builder.append("&cid=").append(cityRelease.city.cityId);
            builder.append("&ln=").append("pl");
            builder.append("&did=").append(URLEncoder.encode((String) first, "UTF-8"));
            builder.append("&t=").append(cityRelease1.time);
            builder.append("&mc=").append(cityRelease1.maxChanges);
            builder.append("&mict=").append(cityRelease1.minChangeTime);
            builder.append("&mact=").append(cityRelease1.maxWaitTime);
            builder.append("&mwc=").append(cityRelease1.maxWalkOnChange);
            builder.append("&mwft=").append(cityRelease1.maxWalkFromTo);
            builder.append("&wt=").append(cityRelease1.weightTime);
            builder.append("&wc=").append(cityRelease1.weightChange);
            builder.append("&ww=").append(cityRelease1.weightWalk);
            builder.append("&iv=");
            // indexes of the vehicle types that must not be used
            boolean[] dontUseVehicle = cityRelease1.dontUseVehicle;
            String vehicles;
            if(dontUseVehicle == null) {
                vehicles = "";
            } else {
                StringBuilder vehicleBuilder = new StringBuilder();
                // Each true entry adds its index: [false, true, true] gives '1,2'. A null or
                // all-false array leaves the iv value empty.
                for(int i = 0; i < dontUseVehicle.length; i++) {
                    if(dontUseVehicle[i]) {
                        if(vehicleBuilder.length() > 0) {
                            vehicleBuilder.append(',');
                        }
                        vehicleBuilder.append(i);
                    }
                }
                vehicles = vehicleBuilder.toString();
            }
            builder.append(vehicles);
            builder.append("&ul=").append(encodeSetCsv(cityRelease1.useLines));
            builder.append("&il=").append(encodeSetCsv(cityRelease1.ignoreLines));
            // The bus stop id is sent only when walking is allowed and a stop is set; otherwise
            // cbsid is left out.
            if(cityRelease1.allowWalk && cityRelease1.stop != null) {
                builder.append("&cbsid=").append(cityRelease1.stop.busStopId);
            }
        } catch (UnsupportedEncodingException e) {
            c6_2.m(e);
            return null;
        }

        return builder.toString();
    }

    /**
     * Encodes a search point as a tagged, pipe-separated string and then URL-encodes it. A bus
     * stop becomes 'b|' plus its id, a position becomes 'g|primary|secondary', and an address
     * becomes 'm' followed by '|id' for each stop, so stops 12 and 40 give 'm|12|40' before
     * encoding. Each stop name is resolved with findStopId(0, name); an unknown, invalid or
     * inactive stop throws DataException whose message is a localized prefix, the name and ')'.
     */
    public String encodePoint(SearchPoint point) throws DataException, UnsupportedEncodingException {
        CityRelease city = (CityRelease) third;

        StringBuilder builder = new StringBuilder();
        if(point instanceof SearchPointBusStop) {
            String stopName = ((SearchPointBusStop)point).busStopName;
            Integer stopId = city.getNetwork().findStopId(0, stopName);
            if(stopId == null || !city.getNetwork().isStopValid(stopId) || !city.getNetwork().isStopActive(stopId)) {
                throw new DataException(AppUtils.getLocalizedString(new Object[0], R.string.searchError1) + stopName + ")");
            }

            builder.append("b|").append(stopId);
        }
        else if(point instanceof SearchPointPosition) {
            builder.append("g|");
            SearchPointPosition posPoint = (SearchPointPosition)point;
            builder.append(posPoint.primary).append('|').append(posPoint.secondary);
        }
        else if(point instanceof SearchPointAddress) {
            builder.append("m");
            Iterator iterator = ((SearchPointAddress)point).stops.iterator();
            String stopname_full;
            while(iterator.hasNext()) {
                SearchPointBusStop stopPoint = (SearchPointBusStop)iterator.next();
                stopname_full = stopPoint.busStopName;
                Integer foundStopId = city.getNetwork().findStopId(0, stopname_full);
                if(foundStopId == null || !city.getNetwork().isStopValid(foundStopId) || !city.getNetwork().isStopActive(foundStopId)) {
                    throw new DataException(AppUtils.getLocalizedString(new Object[0], R.string.searchError1) + stopname_full + ")");
                }

                builder.append('|').append(foundStopId);
            }
        }
        else {
            // Any other point type goes to Asserts.fail, and null is returned if that call
            // returns.
            Asserts.fail(AppUtils.getSimpleClassName(point), "Unsupported point type");
            return null;
        }

        return URLEncoder.encode(builder.toString(), "UTF-8");
    }

    /**
     * Reads the server's binary reply: the first byte is skipped, then a status byte decides.
     * Status 2 carries an error text that is thrown as DataException; status 1 carries an int
     * count followed by that many connections, which become children of an OrGroup labelled 'from
     * -> to'. Any other status goes to UtilFunctions.throwState. Every Throwable is rethrown
     * unchanged through rethrow, so IOException and DataException escape although the method
     * declares no checked exceptions.
     */
    public OrGroup parseRoutes(DataInputStream inputStream) {
        try {
            final SearchConnectionParams connData = (SearchConnectionParams) second;
            inputStream.readByte();
            byte status = inputStream.readByte();// status
            if(status == 2) {
                String errorMsg = inputStream.readUTF();
                final DataException exception = new DataException(errorMsg);
                // Only a message that starts with this fixed prefix gets code 1; other server
                // errors keep the default code.
                if(errorMsg != null && errorMsg.startsWith("U\u017cywasz nieaktualnej wersji rozk\u0142adu.")) {
                    exception.code = 1;
                }

                throw exception;
            }

            if(status == 1) {
                final int connectionsCount = inputStream.readInt();
                // A negative count is rejected before anything is read; a count of zero gives an
                // OrGroup with no children.
                if(connectionsCount < 0) {
                    throw new IOException("Invalid connections count: " + connectionsCount);
                }
                final ArrayList<RuleNode> readChildren = new ArrayList<>();
                for(int i = 0; i < connectionsCount; i++) {
                    try {
                        // A connection that fails with RouteException is logged and left out, so
                        // the group can hold fewer children than the count says. Any other failure
                        // ends the whole parse.
                        readChildren.add(this.readConnection(inputStream));
                    } catch (RouteException e) {
                        AppLog.getInstance().logThrowable(e);
                    }
                }

                RuleNode[] children = readChildren.toArray(new RuleNode[0]);

                final OrGroup colorSpan = new OrGroup(0, children);
                colorSpan.label = connData.searchFrom.getName() + " -> " + connData.searchTo.getName();
                colorSpan.valid = true;
                ((CityRelease) third).getNetwork();
                colorSpan.style = RuleSpec.fromConfig(connData);
                return colorSpan;
            }

            UtilFunctions.throwState("Illegal state exception - try later");
            return null;
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Reads one connection node, recursing for groups, with a leading tag byte choosing the kind:
     * 3 is a change leg, 1 a ride on a line, 2 a group of nested nodes. Each node is marked valid
     * before it is returned.
     */
    public RuleNode readConnection(DataInputStream dataInputStream)
            throws RouteException, IOException {
        final SearchConnectionParams params = (SearchConnectionParams) second;
        byte type = dataInputStream.readByte();
        // Each of the four ints stays 0 when it is 0; otherwise the first and third go through
        // MapHelper.P and the second and fourth through MapHelper.S. travelCost stays -1 unless
        // both the first and third values are nonzero, and then it comes from MapHelper.s.
        if (type == 3) {
            int num1 = dataInputStream.readInt();
            num1 = num1 == 0 ? 0 : MapHelper.P(num1);
            int num2 = dataInputStream.readInt();
            num2 = num2 == 0 ? 0 : MapHelper.S(num2);
            int num3 = dataInputStream.readInt();
            num3 = num3 == 0 ? 0 : MapHelper.P(num3);
            int num4 = dataInputStream.readInt();
            num4 = num4 == 0 ? 0 : MapHelper.S(num4);

            int travelCost = -1;
            if (num1 != 0 && num3 != 0) {
                travelCost = (int) MapHelper.s(num2, num1, num4, num3);
            }

            final ChangeRule rule2 = new ChangeRule(num1, num2, num3, num4, travelCost, params.minChangeTime, params.weightWalk, params.weightTime);
            rule2.valid = true;
            return rule2;
        } else if (type == 1) {
            // The line name is followed by three unsigned bytes, each 0 to 255: the direction
            // index and the from and to stop indexes within that direction. waitUntilReady is
            // called before the timetable map is read.
            String lineName = dataInputStream.readUTF();
            int dirIndex = dataInputStream.readUnsignedByte();
            int idxFrom = dataInputStream.readUnsignedByte();
            int idxTo = dataInputStream.readUnsignedByte();
            final CityRelease release = (CityRelease) third;
            release.waitUntilReady();
            ClassDef line = (ClassDef) release.release.timeTables.get(lineName);
            // An unknown line throws RouteException, which parseRoutes logs before skipping that
            // connection.
            if (line == null) {
                throw new RouteException(NavigationModeCodec.concat("Brak linii: ", lineName));
            }

            Direction[] directions = line.directions;
            // Each index is checked against the loaded data. An out-of-range index goes to
            // Checks.failMissing with the index, the line name and a message prefix, and null is
            // returned if that call returns.
            if (dirIndex < directions.length) {
                Direction direction = directions[dirIndex];
                BusStopItem[] stops = direction.stops;
                if (idxFrom < stops.length) {
                    if (idxTo < stops.length) {
                        final TextRule rule = new TextRule(lineName, dirIndex, direction.nameId, idxFrom, stops[idxFrom].nameId,
                                idxTo, stops[idxTo].nameId, params.weightTime);
                        rule.valid = true;
                        return rule;
                    }
                    Checks.failMissing(idxTo, lineName, "Brak przystanku: ");
                } else {
                    Checks.failMissing(idxFrom, lineName, "Brak przystanku: ");
                }
            } else {
                Checks.failMissing(dirIndex, lineName, "Brak kierunku: ");
            }
            return null;
        } else if (type == 2) {
            // The count is an unsigned byte, so a group holds 0 to 255 nodes, each read by
            // recursion; groups can therefore nest.
            final int size = dataInputStream.readUnsignedByte();
            final RuleNode[] nodes = new RuleNode[size];
            for (int i = 0; i < size; i++) {
                nodes[i] = this.readConnection(dataInputStream);
            }

            final SpacedGroup group = new SpacedGroup(nodes, params.weightChange, params.weightTime);
            group.valid = true;
            return group;
        } else {
            // Any other tag goes to UtilFunctions.throwState with a message that includes the tag.
            UtilFunctions.throwState(StringUtils.format(type, "Unexpected connection type: "));
            return null;
        }
    }

    /**
     * Finds the packed ranges for a three-part key. The index is loaded from file on first use,
     * the key is found by binary search, and the offset stored with it points into the byte record
     * in second, where the ranges are read. Returns null when loading fails, the key is absent or
     * reading fails. Each returned value is shifted left by 3, which multiplies it by 8.
     */
    public int[] lookupIndexRanges(byte high, int middle, int low) {
        if (third == null) {
            try {
                this.loadIndexFile();
            } catch (IOException e) {
                ErrorReporter.getInstance().report(e);
                return null;
            }
        }

        // Packs high into bits 48 and up, middle into bits 24 to 47 and low into bits 0 to 23:
        // high 1, middle 2, low 3 gives 0x1000002000003. The layout holds only while middle and
        // low are non-negative and fit in 24 bits, since they are ORed in without a mask.
        final long key = ((long) high << 24 | middle) << 24 | low;
        try {
            final BillingSetupListener listener = (BillingSetupListener) third;
            long[] array = (long[]) listener.keys;
            if (array == null) {
                throw new IllegalArgumentException("Mapa nie zostala prawidlowo zainicjowana");
            }

            // binary search for the offset of the key
            int value = Integer.MIN_VALUE;
            int value3 = array.length - 1;
            int n = 0;
            while (n <= value3) {
                // Binary search over keys, which must be in ascending order. keys and values are
                // parallel arrays, so a hit at n2 takes its offset from values[n2].
                // Integer.MIN_VALUE marks that nothing was found. For keys [5, 9, 14] and key 9, n
                // is 0 and value3 is 2, so n2 = 1 matches on the first step.
                final int n2 = (n + value3) / 2;
                final long n3 = ((long[]) listener.keys)[n2];
                if (n3 == key) {
                    value = ((int[]) listener.values)[n2];
                    break;
                }

                if (key > n3) {
                    n = n2 + 1;
                }
                else {
                    value3 = n2 - 1;
                }
            }

            if (value == Integer.MIN_VALUE) {
                return null;
            }

            final DataInputStream addrRangeMap = new DataInputStream(new ByteArrayInputStream((byte[]) second));
            // The offset is a byte position in the record; the range count that follows uses the
            // summed-byte encoding of readCompactInt.
            addrRangeMap.skipBytes(value);
            final int ranges = readCompactInt(addrRangeMap);

            final int[] ranges1 = new int[ranges * 2];
            int addrOrig = 0;
            int radius = 0;
            // The first range is stored as two full ints and each later one as deltas from the one
            // before, so the values accumulate. Full ints 100 and 4 followed by deltas 3 and 0
            // give 100, 4 and then 103, 4, which are stored as 800, 32 and 824, 32.
            for (int i = 0; i < ranges; i++) {
                if (i == 0) {
                    addrOrig = addrRangeMap.readInt();
                    radius = addrRangeMap.readInt();
                }
                else {
                    addrOrig = readCompactInt(addrRangeMap) + addrOrig;
                    radius = readCompactInt(addrRangeMap) + radius;
                }

                ranges1[i * 2] = addrOrig << 3;
                ranges1[i * 2 + 1] = radius << 3;
            }
            addrRangeMap.close();
            return ranges1;
        } catch (IOException ex) {
            ErrorReporter.getInstance().report(ex);
        }

        return null;
    }

    /**
     * Loads the index from 'pfr.dat' in the directory held by first: the keys and offsets go into
     * the BillingSetupListener in third, and the raw record bytes into second. The file holds an
     * int count, that many pairs of a long key and an int offset, then an int length and that many
     * record bytes. The keys are used in file order, so they must already be ascending for the
     * binary search in lookupIndexRanges. When the file is missing, third gets an index with empty
     * arrays and second is left unchanged.
     */
    public void loadIndexFile() throws IOException {
        final File indexFile = new File((File) first, "pfr.dat");
        int n = 0;
        if (!indexFile.exists()) {
            final BillingSetupListener indexMap = new BillingSetupListener(20, false);
            final MultiServiceAdapter keysHolder = new MultiServiceAdapter(8, false);
            keysHolder.target = new long[0];
            indexMap.keysHolder = keysHolder;
            indexMap.list = new IntList(0);
            third = indexMap;
            final MultiServiceAdapter keysHolder2 = (MultiServiceAdapter) indexMap.keysHolder;
            final long[] target = (long[]) keysHolder2.target;
            if (target.length != 0) {
                final long[] keys = new long[0];
                System.arraycopy(target, 0, keys, 0, 0);
                keysHolder2.target = keys;
            }

            indexMap.keys = (long[]) keysHolder2.target;
            final int[] values = ((IntList) indexMap.list).toArray();
            indexMap.values = values;
            final long[] keys2 = (long[]) indexMap.keys;
            final Collator collator = AppUtils.collator;
            // bubble sort of the keys, moving the values along
            int i = 1;
            // Repeats passes until one makes no swap; with the empty arrays built above, the first
            // pass ends at once.
            while (i != 0) {
                i = 0;
                int index = 1;
                while (index < keys2.length) {
                    final long n2 = keys2[index];
                    final long n3 = keys2[index - 1];
                    if (n2 < n3) {
                        keys2[index - 1] = n2;
                        keys2[index] = n3;
                        int swap = values[index - 1];
                        values[index - 1] = values[index];
                        values[index] = swap;
                        i = 1;
                    }
                    ++index;
                }
            }

            // The holders used while building are cleared, so only the final key and value arrays
            // stay referenced.
            indexMap.keysHolder = null;
            indexMap.list = null;
            return;
        }

        final DataInputStream dataInputStream = new DataInputStream(new FileInputStream(indexFile));
        int size = dataInputStream.readInt();
        final long[] keys3 = new long[size];
        final int[] values2 = new int[size];
        for (int i = 0; i < size; ++i) {
            keys3[i] = dataInputStream.readLong();
            values2[i] = dataInputStream.readInt();
        }

        final BillingSetupListener indexMap = new BillingSetupListener(20, false);
        indexMap.keys = keys3;
        indexMap.values = values2;
        third = indexMap;

        int size2 = dataInputStream.readInt();
        final byte[] masterRecord = new byte[size2];
        second = masterRecord;
        final Collator collator2 = AppUtils.collator;
        // read can return fewer bytes than asked, so the loop resumes at offset n until size2
        // bytes have arrived or the stream ends. If the stream ends early, the rest of the record
        // stays zero.
        do {
            int read = dataInputStream.read(masterRecord, n, size2 - n);
            if (read == -1) {
                break;
            }
            n += read;
        } while (size2 != n);

        dataInputStream.close();
    }

    /**
     * Looks up the encoder registered for the object's exact runtime class in the map held in
     * first, so a subclass does not match an entry for its superclass. A class with no entry
     * throws EncodingException before anything is written. The context also receives the map in
     * second and the fallback encoder in third.
     */
    public void encodeTo(Object obj, ByteArrayOutputStream outputStream) throws IOException {
        HashMap encoders;
        final EncodingContext ctx = new EncodingContext(outputStream, encoders = (HashMap) first, (HashMap) second, (FallbackEncoder) third);
        ObjectEncoder digestEncoder = (FallbackEncoder) encoders.get(obj.getClass());
        if (digestEncoder == null) {
            throw new EncodingException("No encoder for " + obj.getClass());
        }
        digestEncoder.encode(obj, ctx);
    }

    /**
     * Returns a value chosen by type. Type 16 builds a RequestFactory, type 10 builds a service
     * through ServiceFactory.build, and type 7 builds the type 8 instance that scheduleUpload runs
     * on; each fetches its dependencies from the suppliers in the slots at call time. Any other
     * type is treated as the keyed storage that the type 22 constructor sets up.
     */
    @Override
    public Object get() {
        switch(this.type) {
            case 16: {
                final Scheduler scheduler = (Scheduler) ((ContextSupplier) first).get();
                final RequestSink requestSink = (RequestSink) ((ContextSupplier) second).get();
                final TaskRunner taskRunner = (TaskRunner) ((ProviderHolder) third).get();
                return new RequestFactory(scheduler, requestSink, taskRunner);
            }
            case 10: {
                final Context context = (Context) ((ContextHolder) first).context;
                final Scheduler scheduler2 = (Scheduler) ((ContextSupplier) second).get();
                final ResultSource resultSource = (ResultSource) ((ProviderHolder) third).get();
                // All three dependencies are fetched first and then each is checked, so a null one
                // throws NullPointerException before anything is built.
                if (context == null) {
                    throw new NullPointerException();
                }
                if (scheduler2 == null) {
                    throw new NullPointerException();
                }
                if (resultSource == null) {
                    throw new NullPointerException();
                }

                return ServiceFactory.build(resultSource, new DispatchHolder(23, new Mapper(20, resultSource)),
                        CoroutineLauncher.wrap(scheduler2), new ContextHandler(context, 1));
            }
            case 7: {
                final Context context = (Context) ((ContextSupplier) first).get();
                final DatabaseHelper storage = (DatabaseHelper) ((ContextSupplier) second).get();
                final SchedulerConfig config = (SchedulerConfig) ((TapTargetOptions) third).get();
                return new TransitHelper(context, storage, config, 8);
            }
            default: {
                // NoValue.value means there is no current key, and then the single value in third
                // is shared by every such caller. With a key, the current map snapshot is
                // searched, and a key with no entry gives null.
                final long currentKey = Clock.getKey();
                if(currentKey == NoValue.value) {
                    return third;
                }

                final LongMap values = (LongMap) ((AtomicReference) first).get();
                final int index = values.indexOf(currentKey);
                return index >= 0? values.values[index]: null;
            }
        }
    }

    /**
     * Writes the value for the current Clock key, mirroring get's default branch. Without a key
     * the value goes to third; otherwise an existing entry is overwritten in place, or a copy of
     * the map with the new entry replaces the old map.
     */
    public void storeValue(Object value) {
        long currentKey = Clock.getKey();
        if(currentKey == NoValue.value) {
            third = value;
            return;
        }

        // The lock on second serialises writers, so two callers adding new keys cannot both copy
        // the same snapshot and lose one entry; get reads the reference without taking this lock.
        synchronized(second) {
            LongMap values = (LongMap) ((AtomicReference) first).get();
            int index = values.indexOf(currentKey);
            if(index >= 0) {
                values.values[index] = value;
                return;
            }

            LongMap newValues = values.withEntry(value, currentKey);
            ((AtomicReference) first).set(newValues);
        }
    }

    /**
     * Records the latest state for each activity and tells matching listeners, but only when the
     * state changed; a repeated state returns early without notifying. The map is updated under
     * the lock, and listeners are called after the lock is released, so their callbacks never run
     * while it is held. Each listener whose activity equals this one has the state saved on it
     * before its consumer receives it.
     */
    public void updateActivityState(Activity activity, ActivityState state) {
        WeakHashMap map = (WeakHashMap) third;
        ReentrantLock lock = (ReentrantLock) second;
        lock.lock();
        try {
            if(state.equals((ActivityState) map.get(activity))) {
                return;
            }
            map.put(activity, state);
        } finally {
            lock.unlock();
        }

        Iterator iterator = ((ActivityListeners) ((MultiServiceAdapter) first).target).listeners.iterator();
        while(iterator.hasNext()) {
            ActivityListener listener = (ActivityListener) iterator.next();
            if(!listener.activity.equals(activity)) {
                continue;
            }
            listener.state = state;
            listener.consumer.accept(state);
        }
    }

    /**
     * Schedules a JobScheduler job for an upload context, using the type 8 slots: the Context in
     * first, the database in second and the scheduler config in third. The job id depends only on
     * the package and the context, so the same context always maps to the same id. Unless force is
     * set, a pending job with that id whose attempt number is at least as high makes the call
     * return without scheduling.
     */
    public void scheduleUpload(UploadContext uploadContext, int attemptNumber, boolean force) {
        SchedulerConfig config = (SchedulerConfig) third;
        Context context = (Context) first;
        ComponentName name = new ComponentName(context, JobInfoSchedulerService.class);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");

        // the job id is a checksum of the package and the upload context
        Adler32 checksum = new Adler32();
        checksum.update(context.getPackageName().getBytes(Charset.forName("UTF-8")));
        String backendName = uploadContext.backendName;
        checksum.update(backendName.getBytes(Charset.forName("UTF-8")));
        ByteBuffer buffer = ByteBuffer.allocate(4);
        Priority priority = uploadContext.priority;
        checksum.update(buffer.putInt(PriorityCodec.toInt(priority)).array());
        byte[] extras = uploadContext.extras;
        if(extras != null) {
            checksum.update(extras);
        }
        // Adler32 yields an unsigned 32-bit value in a long, and the cast keeps its low 32 bits,
        // so an id can be negative: 0xFFFFFFFF becomes -1.
        int jobId = (int) checksum.getValue();

        if(!force) {
            // The loop stops at the first job with this id. A lower pending attempt falls through,
            // and scheduling then replaces that job, because JobScheduler replaces a job that has
            // the same id.
            for(JobInfo info : jobScheduler.getAllPendingJobs()) {
                int pendingAttempt = info.getExtras().getInt("attemptNumber");
                if(info.getId() == jobId) {
                    if(pendingAttempt >= attemptNumber) {
                        HitTestHelper.debug(uploadContext, "JobInfoScheduler", "Upload for context %s is already scheduled. Returning...");
                        return;
                    }
                    break;
                }
            }
        }

        // The next request time comes from the transport_contexts row for this backend and
        // priority, and 0 is used when there is no row. The cursor is closed in finally even if
        // reading fails.
        Cursor cursor = ((DatabaseHelper) second).getDatabase()
                .rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
                new String[]{backendName, String.valueOf(PriorityCodec.toInt(priority))});
        Long nextRequestMs;
        try {
            if(cursor.moveToNext()) {
                nextRequestMs = cursor.getLong(0);
            } else {
                nextRequestMs = 0L;
            }
        } finally {
            cursor.close();
        }
        long nextRequest = nextRequestMs;

        JobInfo.Builder builder = new JobInfo.Builder(jobId, name);
        builder.setMinimumLatency(config.getDelay(priority, nextRequest, attemptNumber));
        Set flags = ((BackendConfig) config.configs.get(priority)).flags;
        // Network type 2 is JobInfo's unmetered-only setting and 1 is any network. Charging and
        // idle are required only when the backend's flags ask for them.
        if(flags.contains(ConstraintType.NETWORK_UNMETERED)) {
            builder.setRequiredNetworkType(2);
        } else {
            builder.setRequiredNetworkType(1);
        }
        if(flags.contains(ConstraintType.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true);
        }
        if(flags.contains(ConstraintType.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true);
        }

        PersistableBundle bundle = new PersistableBundle();
        // The attemptNumber saved here is what the pending-job check above reads on the next call
        // for the same id.
        bundle.putInt("attemptNumber", attemptNumber);
        bundle.putString("backendName", backendName);
        bundle.putInt("priority", PriorityCodec.toInt(priority));
        if(extras != null) {
            bundle.putString("extras", Base64.encodeToString(extras, 0));
        }
        builder.setExtras(bundle);

        Object[] args = {uploadContext, jobId, config.getDelay(priority, nextRequest, attemptNumber), nextRequestMs, attemptNumber};
        String tag = HitTestHelper.getTag("JobInfoScheduler");
        if(Log.isLoggable(tag, 3)) {
            Log.d(tag,
                    String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d",
                    args));
        }
        jobScheduler.schedule(builder.build());
    }

    /**
     * Decides whether the paint draws the text from start to end as one glyph, and caches the
     * answer in emojiMatch.flags. The low two bits are the cache: 0 means not yet checked, 2
     * drawable and 1 not drawable. Returns true only for 2, so flags 5, which is 4 plus 1, returns
     * false without checking again.
     */
    public boolean isGlyphSupported(CharSequence charSequence, int start, int end, EmojiMatch emojiMatch) {
        if((emojiMatch.flags & 3) == 0) {
            EmojiRenderer emojiRenderer = (EmojiRenderer) third;
            FlatTable flatTable = emojiMatch.getTable();
            int methodIndex = flatTable.offset(8);
            if(methodIndex != 0) {
                ((ByteBuffer) flatTable.buffer).getShort(methodIndex + flatTable.position);
            }
            emojiRenderer.getClass();
            ThreadLocal builders = EmojiRenderer.builders;
            // Each thread reuses its own builder, which is cleared before the characters are
            // copied in, so calls avoid a new allocation.
            if (builders.get() == null) {
                builders.set(new StringBuilder());
            }
            StringBuilder currentThreadBuilder = (StringBuilder) builders.get();
            currentThreadBuilder.setLength(0);
            for(int i = start; i < end; ++i) {
                currentThreadBuilder.append(charSequence.charAt(i));
            }
            Paint textPaint = emojiRenderer.paint;
            String cs = currentThreadBuilder.toString();
            int glyphLevel = GlyphConstants.level;
            boolean hasGlyph = textPaint.hasGlyph(cs);
            // Clears the cache bits and every other bit except the one worth 4 before the new
            // result is stored.
            emojiMatch.flags &= 4;
            if(hasGlyph) {
                emojiMatch.flags |= 2;
            } else {
                emojiMatch.flags |= 1;
            }
        }
        return (emojiMatch.flags & 3) == 2;
    }

    /**
     * Walks the text from start to end, matching code point sequences against the emoji table
     * rooted at second's keys. Each matched range goes to segmentConsumer, until maxCount matches
     * are reported or the consumer returns false. Without replaceAll, a match that the paint
     * already draws as one glyph is skipped. Returns the consumer's result.
     */
    public Object segmentEmoji(CharSequence charSequence, int start, int end, int maxCount, boolean replaceAll,
            SegmentConsumer segmentConsumer) {
        PointInsertion emojiProcessor = new PointInsertion((TableHolder) ((BillingSetupListener) second).keys);
        int codePoint = Character.codePointAt(charSequence, start);
        int count = 0;
        boolean hasGlyph = true;
        restart: while (true) {
            // Each pass of the outer loop starts a new candidate at start and remembers that
            // position in startIt, so a failed match can step just past it.
            int startIt = start;
            while (start < end && count < maxCount && hasGlyph) {
                SparseArray children = ((TableHolder) emojiProcessor.item).children;
                TableHolder child;
                if (children == null) {
                    child = null;
                } else {
                    child = (TableHolder) children.get(codePoint);
                }
                // 1: no emoji here, 2: sequence continues, 3: an emoji ended before this code point
                int action;
                // Outside a sequence, a code point with a child in the table starts one at depth
                // 1; any other code point means no emoji begins here.
                if (emojiProcessor.step != 2) {
                    if (child == null) {
                        emojiProcessor.reset();
                        action = 1;
                    } else {
                        emojiProcessor.step = 2;
                        emojiProcessor.item = child;
                        emojiProcessor.index = 1;
                        action = 2;
                    }
                } else if (child != null) {
                    emojiProcessor.item = child;
                    emojiProcessor.index++;
                    action = 2;
                } else if (codePoint == 65038) {
                    // text presentation selector
                    emojiProcessor.reset();
                    action = 1;
                } else if (codePoint != 65039) {
                    TableHolder current = (TableHolder) emojiProcessor.item;
                    if (current.emoji != null) {
                        if (emojiProcessor.index == 1) {
                            if (!emojiProcessor.hasEmojiPresentation()) {
                                emojiProcessor.reset();
                                action = 1;
                            } else {
                                emojiProcessor.activity = (TableHolder) emojiProcessor.item;
                                emojiProcessor.reset();
                                action = 3;
                            }
                        } else {
                            emojiProcessor.activity = current;
                            emojiProcessor.reset();
                            action = 3;
                        }
                    } else {
                        emojiProcessor.reset();
                        action = 1;
                    }
                } else {
                    // emoji presentation selector
                    action = 2;
                }
                emojiProcessor.codePoint = codePoint;
                // No match: the candidate start moves forward by one code point and matching
                // restarts there, so for 'ab' the search moves from 'a' to 'b'.
                if (action == 1) {
                    start = Character.charCount(Character.codePointAt(charSequence, startIt)) + startIt;
                    if (start < end) {
                        codePoint = Character.codePointAt(charSequence, start);
                    }
                    continue restart;
                }
                if (action == 2) {
                    // Inside a sequence the code point is consumed and the match keeps going; the
                    // presentation selector 65039 is consumed without moving in the table.
                    start = Character.charCount(codePoint) + start;
                    if (start < end) {
                        codePoint = Character.codePointAt(charSequence, start);
                    }
                    continue;
                }
                // Action 3 reports the range from startIt to start. The consumer's answer is
                // stored in hasGlyph, and a false answer ends the inner loop.
                if (!replaceAll && this.isGlyphSupported(charSequence, startIt, start, ((TableHolder) emojiProcessor.activity).emoji)) {
                    continue restart;
                }
                hasGlyph = segmentConsumer.accept(charSequence, startIt, start, ((TableHolder) emojiProcessor.activity).emoji);
                ++count;
                continue restart;
            }
            // Text that ends in the middle of a sequence is handled here: the last node's emoji is
            // reported if it is a real match and the count and consumer limits allow, under the
            // same presentation and glyph rules as inside the loop.
            if (emojiProcessor.step == 2 && ((TableHolder) emojiProcessor.item).emoji != null
                    && (emojiProcessor.index > 1 || emojiProcessor.hasEmojiPresentation()) && count < maxCount && hasGlyph
                    && (replaceAll || !this.isGlyphSupported(charSequence, startIt, start, ((TableHolder) emojiProcessor.item).emoji))) {
                segmentConsumer.accept(charSequence, startIt, start, ((TableHolder) emojiProcessor.item).emoji);
            }
            return segmentConsumer.getResult();
        }
    }

    /**
     * Type 1 chains print as 'label{name=value, value}', with unnamed values shown without
     * 'name='. Every other type uses Object.toString.
     */
    @Override
    public String toString() {
        switch(this.type) {
            default: {
                return super.toString();
            }
            case 1: {
                final StringBuilder sb = new StringBuilder(32);
                sb.append((String) first);
                sb.append('{');
                // The head node holds no value, so printing starts at the node after it.
                TransitHelper next = (TransitHelper) ((TransitHelper) third).third;
                String sep = "";
                while(next != null) {
                    final Object inputValue = next.second;
                    sb.append(sep);
                    final String name = (String) next.first;
                    if(name != null) {
                        sb.append(name);
                        sb.append('=');
                    }
                    // Arrays are printed by content: deepToString of a one-element wrapper around
                    // int[]{1, 2} gives '[[1, 2]]', and trimming the outer brackets leaves '[1,
                    // 2]'.
                    if(inputValue != null && inputValue.getClass().isArray()) {
                        final String deepToString = Arrays.deepToString(new Object[] { inputValue });
                        sb.append((CharSequence) deepToString, 1, deepToString.length() - 1);
                    }
                    else {
                        sb.append(inputValue);
                    }
                    next = (TransitHelper) next.third;
                    sep = ", ";
                }
                sb.append('}');
                return sb.toString();
            }
        }
    }

    /**
     * Throws any Throwable, checked or not, without wrapping it. The cast to T is erased at run
     * time, so callers can write 'throw rethrow(e)' to satisfy the compiler, and the declared
     * RuntimeException is never actually returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }

    /**
     * The sizing callbacks read the button in third, so they need an instance from the button
     * constructor.
     */
    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton) third).getPaddingStart();
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) third).getPaddingEnd();
    }

    /**
     * Copies the button's size into new params, turning 0 into -2 (WRAP_CONTENT) in each
     * dimension; other values, including -1 (MATCH_PARENT), pass through unchanged.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        final ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) third;
        int n = extendedFloatingActionButton.getLayoutParams().width;
        if(n == 0) {
            n = -2;
        }
        int n2 = extendedFloatingActionButton.getLayoutParams().height;
        if(n2 == 0) {
            n2 = -2;
        }
        return new ViewGroup.LayoutParams(n, n2);
    }

    /**
     * A width of -1 (MATCH_PARENT) takes the map holder's width, 0 or -2 (WRAP_CONTENT) takes the
     * wrapper's width, and a fixed size such as 120 is returned as it is.
     */
    @Override
    public int getWidth() {
        int n = ((ExtendedFloatingActionButton) third).getLayoutParams().width;
        if(n == -1) {
            return ((MapHolder) first).getWidth();
        }
        if(n == 0 || n == -2) {
            return ((MultiWrapper) second).getWidth();
        }
        return n;
    }

    /**
     * Follows the same rules as getWidth, except that a wrap height is the measured height of the
     * button held as the wrapper's target.
     */
    @Override
    public int getHeight() {
        int n = ((ExtendedFloatingActionButton) third).getLayoutParams().height;
        if(n == -1) {
            return ((MapHolder) first).getHeight();
        }
        if(n == 0 || n == -2) {
            return ((ExtendedFloatingActionButton) ((MultiWrapper) second).target).getMeasuredHeight();
        }
        return n;
    }

    /**
     * The frame accessors read and write the frame inside the holder in third, so they need an
     * instance from the frame holder constructor.
     */
    public void setBoundsSpec(TransformMatrix transformMatrix) {
        ((FrameHolder) third).frame.bounds = transformMatrix;
    }

    public TransformMatrix getBoundsSpec() {
        return ((FrameHolder) third).frame.bounds;
    }

    public void setTimestamp(long l) {
        ((FrameHolder) third).frame.timestamp = l;
    }

    public long getTimestamp() {
        return ((FrameHolder) third).frame.timestamp;
    }

    public void setFrameConfig(DensityProvider config) {
        ((FrameHolder) third).frame.config = config;
    }

    public void setFrameDirection(DirectionMode direction) {
        ((FrameHolder) third).frame.direction = direction;
    }
}
