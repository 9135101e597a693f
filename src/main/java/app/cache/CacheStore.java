/*
 * Holds one object whose public fields serve several unrelated roles, and kind records which
 * constructor filled them. In kind 3 it loads and saves bus stop groups and favourites in CG.dat
 * and geocoded stops in geoc.dat under a data directory. It picks a file reader by the version
 * byte at the start of the file and builds a sorted index of change times between stops that share
 * a group. In kind 0 it keeps a chain of modifier nodes, linked both ways, between a sentinel and
 * a tail; it diffs old and new modifier element lists against that chain, splices nodes in and
 * out, and relinks the layout coordinators that nodes point to. In kind 2 the fields are filled
 * from outside and build() checks them into a TransportEvent, while kind 1 only wires providers in
 * its constructor.
 */
package app.cache;

import androidx.compose.ui.platform.AndroidComposeView;

import com.google.android.gms.internal.ads.aq1;
import com.google.android.gms.internal.ads.bv;
import com.google.android.gms.internal.ads.c00;
import com.google.android.gms.internal.ads.dq1;
import com.google.android.gms.internal.ads.e10;
import com.google.android.gms.internal.ads.eq1;
import com.google.android.gms.internal.ads.fm0;
import com.google.android.gms.internal.ads.il1;
import com.google.android.gms.internal.ads.j60;
import com.google.android.gms.internal.ads.UserDataFormat;
import com.google.android.gms.internal.ads.lp0;
import com.google.android.gms.internal.ads.r20;
import com.google.android.gms.internal.ads.rz;
import com.google.android.gms.internal.ads.u40;
import com.google.android.gms.internal.ads.vk0;
import com.google.android.gms.internal.ads.w20;
import com.google.android.gms.internal.ads.xk0;
import com.google.android.gms.internal.ads.xp1;
import com.google.android.gms.internal.ads.xx;
import com.google.android.gms.internal.ads.yp1;
import com.google.android.gms.internal.ads.yr;
import com.google.android.gms.internal.ads.z51;
import com.google.android.gms.internal.consent_sdk.c6_2;

import checks.Checks;
import collections.ArrayVector;
import app.loader.TimetableStore;
import elements.Element;
import elements.ElementGroup;
import favorites.AddConnectionCommand;
import favorites.ElementFavorite;
import favorites.FavoriteItem;
import formats.FormatV4;
import formats.FormatV6;
import geo.BusStopItem;
import groups.BusStopGroup;
import app.messaging.BillingSetupListener;
import lang.Equality;
import ui.Modifier;
import modifier.ModifierElement;
import modifier.ModifierNode;
import model.DataSource;
import rules.tree.RuleGroup;
import rules.tree.RuleNode;
import transport.Payload;
import transport.TransportEvent;
import app.util.AppException;
import app.util.AppUtils;
import app.util.IntList;
import app.util.UtilFunctions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Only toString branches on kind; every other method assumes the fields hold the types its own
 * role stores and casts them accordingly.
 */
public final class CacheStore {
    // The fields are shared by the different roles selected through kind.
    public final int kind;
    /**
     * Kind 0 keeps the owning AppContainer here, kind 3 the DataSource used to resolve group names
     * and stop ids, and kind 2 the transport name that build() requires.
     */
    public Object uiController;
    /**
     * Kind 0 keeps the sentinel node at the top of the chain, kind 3 the TimetableStore handed to
     * each file format, and kind 2 an optional Integer.
     */
    public Object stateNode;
    /**
     * Kind 0 keeps the innermost coordinator, kind 3 the data directory, and kind 2 the required
     * payload.
     */
    public Object uiState;
    /**
     * Kind 0 keeps the outermost coordinator, kind 3 the name passed to each format, and kind 2
     * the required event time.
     */
    public Object currentLayout;
    /**
     * Kind 0 keeps the tail node, kind 3 the change-time index (null until initIndex runs), and
     * kind 2 the required uptime.
     */
    public Object pendingUiPosition;
    /**
     * Kind 0 keeps the head node, kind 3 the String taken from the file, and kind 2 the metadata
     * map that addMetadata fills.
     */
    public Object metadata;
    /**
     * Kind 3 keeps the favourites list, kind 0 a 16-slot ArrayVector of modifiers, and kind 2 an
     * optional byte array.
     */
    public Object actionListeners;
    /**
     * Kind 3 keeps the map from group id to group that is built with the index; kind 2 keeps an
     * optional Integer.
     */
    public Object trackedReferences;
    public Object responseBuffer;
    /**
     * Kind 3 keeps the geocoded stops, and kind 0 the diff worker that applyDiff reuses between
     * calls.
     */
    public Object workDiffer;

    /**
     * Stores the component and billing objects and builds from them the objects kept in the shared
     * fields. The four providers keyed by lp0 constants go into one map, and the provider built on
     * that map becomes the single entry of the collection that ends up in workDiffer.
     */
    public CacheStore(c00 component, com.android.billingclient.api.x_2 billing) {
        kind = 1;
        stateNode = component;
        this.uiController = billing;
        fm0 baseProvider = new fm0(billing, 0);
        this.uiState = new e10(21, baseProvider);
        xp1 componentProvider = component.d;
        rz componentExecutor = component.g;
        currentLayout = new r20(componentProvider, componentExecutor, 10);
        fm0 billingProvider1 = new fm0(billing, 1);
        fm0 billingProvider2 = new fm0(billing, 2);
        fm0 billingProvider3 = new fm0(billing, 3);
        pendingUiPosition = new w20((dq1) componentExecutor, (dq1) componentProvider, (yp1) billingProvider1,
                (dq1) billingProvider2, (dq1) billingProvider3, 16);
        this.metadata = new xk0(componentExecutor, 8);
        xp1 eventProvider = component.E;
        trackedReferences = new bv(baseProvider, eventProvider, componentProvider, 28);
        fm0 billingProvider5 = new fm0(billing, 5);
        responseBuffer = new w20(eventProvider, billingProvider3, baseProvider, componentProvider, billingProvider5, 17);
        xp1 workerProvider = component.w;
        actionListeners = xp1.a(new xk0(workerProvider, 12));
        fm0 billingProvider4 = new fm0(billing, 4);
        xp1 signalsProvider = xp1.a(yr.F);
        xp1 urlProvider = xp1.a(il1.G);
        xp1 httpProvider = xp1.a(xx.L);
        xp1 preProcessProvider = xp1.a(j60.G);
        int mapSize = aq1.b;
        LinkedHashMap map = z51.j(4);
        map.put(lp0.GMS_SIGNALS, signalsProvider);
        map.put(lp0.BUILD_URL, urlProvider);
        map.put(lp0.HTTP, httpProvider);
        map.put(lp0.PRE_PROCESS, preProcessProvider);
        aq1 stages = new aq1(map);
        rz executor = component.g;
        xp1 pipelineProvider = xp1.a(new bv(billingProvider4, executor, stages, 10));
        int setSize = eq1.c;
        List list = Collections.EMPTY_LIST;
        List collection = new ArrayList<>(1);
        collection.add(pipelineProvider);
        eq1 set = new eq1(list, collection);
        u40 wrapper = new u40(set, 25);
        xp1 provider = component.d;
        workDiffer = xp1.a(new vk0(provider, wrapper));
    }

    /**
     * Leaves every shared field null so callers can assign them; build() then checks the required
     * ones.
     */
    public CacheStore() {
        kind = 2;
    }

    /**
     * Starts the node chain with a sentinel whose aggregateChildKindSet has all bits set. The
     * innermost and outermost coordinator is a new MessageFetchException, and head and tail both
     * start as its tail, so the chain is empty and toString gives "[]".
     */
    public CacheStore(AppContainer controller) {
        kind = 0;
        uiController = controller;
        ModifierNode tail = new SentinelNode();
        tail.aggregateChildKindSet = -1;
        stateNode = tail;
        MessageFetchException owner = new MessageFetchException(controller);
        uiState = owner;
        currentLayout = owner;
        metadata = pendingUiPosition = owner.tail;
        actionListeners = new ArrayVector(new Modifier[16]);
    }

    /**
     * Stores the registry, timetable source, data directory and name that every file format
     * receives, with empty lists for groups, favourites and geocodes; nothing is read until
     * load().
     */
    public CacheStore(DataSource registry, TimetableStore source, File dataDir, String name) {
        kind = 3;
        responseBuffer = new ArrayList<>();
        actionListeners = new ArrayList<>();
        workDiffer = new ArrayList<>();
        uiController = registry;
        stateNode = source;
        uiState = dataDir;
        currentLayout = name;
    }

    /**
     * Replaces groups and favourites with the contents of CG.dat and the geocodes with geoc.dat,
     * skipping any file that does not exist. Any exception, checked or not, is rethrown unchanged
     * through sneakyThrow.
     */
    public void load() {
        try {
            File dir = (File) uiState;
            // readFrom appends to the group and favourite lists, so they are emptied first;
            // without that a second load would duplicate every entry.
            var store = new File(dir, "CG.dat");
            ((ArrayList) actionListeners).clear();
            ((ArrayList) responseBuffer).clear();
            // The index is dropped here and again after reading, so initIndex rebuilds it from the
            // new groups instead of returning early on the old one.
            reset();

            if (store.exists()) {
                var stream = new DataInputStream(new ByteArrayInputStream(AppUtils.readBytes(store)));
                try {
                    readFrom(stream);
                } finally {
                    stream.close();
                    reset();
                }
            }

            // Records are parsed into a temporary list and copied in only after the whole file is
            // read, so a read failure keeps the previous geocodes.
            ArrayList geocodes = (ArrayList) workDiffer;
            var temp = new ArrayList<BusStopItem>();
            var file = new File(dir, "geoc.dat");
            if (file.exists()) {
                var inputStream = new DataInputStream(new ByteArrayInputStream(AppUtils.readBytes(file)));
                try {
                    // Layout matches saveGeocodes: a count, then for each stop a marker byte that
                    // is skipped, then name, details, latitude and longitude as ints.
                    int count = inputStream.readInt();
                    for (int i = 0; i < count; i++) {
                        inputStream.readByte();
                        var item = new BusStopItem();
                        item.name = inputStream.readUTF();
                        // The label is the name, as the server's geocode list gives it.
                        item.label = item.name;
                        item.details = inputStream.readUTF();
                        // searchKey and label are derived from the name here and are not stored in
                        // the file.
                        item.searchKey = AppUtils.normalizePolish(item.name);
                        item.latitude = inputStream.readInt();
                        item.longitude = inputStream.readInt();
                        temp.add(item);
                    }
                } finally {
                    inputStream.close();
                }
            }
            geocodes.clear();
            geocodes.addAll(temp);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Creates the directory first, then rebuilds CG.dat from toBytes, then writes geoc.dat. A
     * failure inside toBytes happens before anything is written.
     */
    public void save() throws IOException {
        var dir = (File) uiState;
        AppUtils.createDirectoryWithRetry(dir);

        var store = new File(dir, "CG.dat");
        var bytes = toBytes();
        AppUtils.writeBytes(store, bytes);
        saveGeocodes();
    }

    public void readFrom(DataInputStream input) throws IOException {
        // The version is read as one unsigned byte, 0 to 255, and the matching format reads the
        // rest; createFileFormat rejects anything above 6.
        var container = createFileFormat(input.readUnsignedByte());
        container.h(input, (File) uiState);

        // container.f replaces metadata, which createFileFormat passes on to the formats it
        // creates later; groups and favourites are appended, not assigned.
        metadata = (String) container.f;
        ((ArrayList) responseBuffer).addAll((ArrayList) container.g);
        ((ArrayList) actionListeners).addAll((ArrayList) container.h_2);
    }

    /**
     * Works only once metadata holds a HashMap, as in the builder role; while it is null the call
     * ends in throwState with the autoMetadata message.
     */
    public void addMetadata(String key, String value) {
        HashMap map = (HashMap) metadata;
        if (map != null) {
            map.put(key, value);
            return;
        }
        UtilFunctions.throwState("Property \"autoMetadata\" has not been set");
    }

    /**
     * Collects the name of each missing required field, each with a leading space. With
     * transportName and eventMillis unset the message reads "Missing required properties:
     * transportName eventMillis". stateNode, trackedReferences, responseBuffer, actionListeners
     * and workDiffer may stay null.
     */
    public TransportEvent build() {
        String missingProperties;
        if ((String) uiController == null) {
            missingProperties = " transportName";
        } else {
            missingProperties = "";
        }

        if ((Payload) uiState == null) {
            missingProperties = missingProperties.concat(" encodedPayload");
        }

        if ((Long) currentLayout == null) {
            missingProperties = missingProperties.concat(" eventMillis");
        }

        if ((Long) pendingUiPosition == null) {
            missingProperties = missingProperties.concat(" uptimeMillis");
        }

        if ((HashMap) metadata == null) {
            missingProperties = missingProperties.concat(" autoMetadata");
        }

        // The event is built only when no required name was collected.
        if (missingProperties.isEmpty()) {
            return new TransportEvent(
                    (String) uiController, (Integer) stateNode, (Payload) uiState, (Long) currentLayout,
                    (Long) pendingUiPosition, (HashMap) metadata, (Integer) trackedReferences,
                    (String) responseBuffer, (byte[]) actionListeners, (byte[]) workDiffer);
        }

        UtilFunctions.throwState("Missing required properties:".concat(missingProperties));
        return null;
    }

    /**
     * Serialises into memory through writeTo; the stream is closed even when writing fails, and
     * the bytes are taken only after a successful write.
     */
    public byte[] toBytes() throws IOException {
        var byteOutput = new ByteArrayOutputStream();
        var output = new DataOutputStream(byteOutput);
        try {
            writeTo(output);
            output.flush();
        } finally {
            output.close();
        }
        return byteOutput.toByteArray();
    }

    /**
     * Always writes the version 6 layout, whatever version was read. The header is container.a as
     * a byte, then container.f (or "package" when it is null), container.b as a byte, and
     * container.e. After it come the group count and each group, then the favourite count and each
     * favourite as container.m writes it.
     */
    public void writeTo(DataOutputStream output) throws IOException {
        UserDataFormat container;
        try {
            container = createFileFormat(6);
        } catch (Exception e) {
            // createFileFormat may throw IOException without declaring it
            if (!(e instanceof IOException)) {
                throw e;
            }
            // An IOException from createFileFormat goes to c6_2.m, and if that returns, the method
            // returns without writing anything.
            c6_2.m((IOException) e);
            return;
        }

        var groups = (ArrayList<?>) responseBuffer;
        var elements = (ArrayList<?>) actionListeners;

        output.writeByte(container.a);
        var containerName = (String) container.f;
        if (containerName == null) {
            output.writeUTF("package");
        } else {
            output.writeUTF(containerName);
        }
        output.writeByte(container.b);
        output.writeUTF((String) container.e);

        // container.c serves as the DataSource that decides how each stop id is stored.
        var stops = (DataSource) container.c;
        output.writeInt(groups.size());
        for (Object entry : groups) {
            BusStopGroup group = (BusStopGroup) entry;
            output.writeUTF(group.name);
            output.writeShort(group.changeTime);

            var idx = group.busStops;
            var size = idx.size;
            // The stop count goes out as a single byte and each id as a short, so only their low 8
            // and 16 bits are kept.
            output.writeByte(size);
            for (int i = 0; i < size; i++) {
                var stopId = idx.data[i];
                // A stop that the data source contains is written by its id. Any other stop is
                // written as short 0 followed by its getString text, or an empty string when there
                // is none; an unknown stop 812, for example, becomes 0 plus its text.
                if (stops.contains(stopId)) {
                    output.writeShort(stopId);
                } else {
                    output.writeShort(0);
                    if (stops.getString(stopId) == null) {
                        output.writeUTF("");
                    } else {
                        output.writeUTF(stops.getString(stopId));
                    }
                }
            }
        }

        output.writeInt(elements.size());
        for (var item : elements) {
            container.m((FavoriteItem) item, output);
        }
    }

    /**
     * Chooses the format by version: below 4 the base UserDataFormat, 4 and 5 FormatV4, 6
     * FormatV6. Anything else, such as 7, ends in throwIoChecked asking for an update. Every
     * format gets the same registry, timetable source, name and metadata fields.
     */
    public UserDataFormat createFileFormat(int version) {
        if (version < 4) {
            return new UserDataFormat(
                    version,
                    (DataSource) uiController,
                    (TimetableStore) stateNode,
                    (String) currentLayout,
                    (String) metadata);
        } else if (version == 4 || version == 5) {
            return new FormatV4(
                    version,
                    (DataSource) uiController,
                    (TimetableStore) stateNode,
                    (String) currentLayout,
                    (String) metadata);
        } else if (version == 6) {
            return new FormatV6(
                    version,
                    (DataSource) uiController,
                    (TimetableStore) stateNode,
                    (String) currentLayout,
                    (String) metadata);
        }
        UtilFunctions.throwIoChecked("Incorrect file format. Please update application");
        return null;
    }

    /**
     * Writes geocodes in the layout that load reads: a count, then for each stop a zero marker
     * byte, name, details, latitude and longitude. The bytes are built in memory and written to
     * geoc.dat only after the whole list has been serialised.
     */
    public void saveGeocodes() throws IOException {
        var geoCodeItems = (ArrayList<?>) workDiffer;
        var dir = (File) uiState;
        AppUtils.createDirectoryWithRetry(dir);

        var byteOutputStream = new ByteArrayOutputStream();
        var output = new DataOutputStream(byteOutputStream);
        try {
            output.writeInt(geoCodeItems.size());
            for (Object entry : geoCodeItems) {
                BusStopItem item = (BusStopItem) entry;
                output.writeByte(0);
                output.writeUTF(item.name);
                output.writeUTF(item.details);
                output.writeInt(item.latitude);
                output.writeInt(item.longitude);
            }
        } finally {
            output.close();
        }
        AppUtils.writeBytes(new File(dir, "geoc.dat"), byteOutputStream.toByteArray());
    }

    /**
     * Builds the change-time index lazily: it returns at once while pendingUiPosition is set, so
     * reset() must run before a rebuild. trackedReferences maps each group's name id, from indexOf
     * with 2, to the group; a later group with the same id replaces an earlier one.
     */
    public void initIndex() {
        if ((BillingSetupListener) pendingUiPosition != null) {
            return;
        }

        pendingUiPosition = new BillingSetupListener(19);
        trackedReferences = new HashMap<>();

        for (Object entry : (ArrayList<?>) responseBuffer) {
            BusStopGroup group = (BusStopGroup) entry;
            Integer key = ((DataSource) uiController).indexOf(group.name,
                    (byte) 2);

            ((HashMap) trackedReferences).put(key, group);

            var idx = group.busStops;
            int size = idx.size;
            // Every pair of positions i < j in a group adds one entry for its two stop ids with
            // the group's change time; stops [5, 7, 9] give (5,7), (5,9) and (7,9). Equal ids are
            // skipped, and pairs found in several groups are all kept.
            for (int i = 0; i < size; i++) {
                int src = idx.data[i];
                for (int j = i + 1; j < size; j++) {
                    int dst = idx.data[j];
                    if (src != dst) {
                        ((BillingSetupListener) pendingUiPosition).put(BillingSetupListener.pairKey(src, dst),
                                group.changeTime);
                    }
                }
            }
        }

        // The collected keys and values are copied to arrays and sorted together so each value
        // stays with its key; then the growable buffers are dropped.
        var mp = (BillingSetupListener) pendingUiPosition;
        mp.keys = ((IntList) mp.keyBuffer).toArray();
        int[] values = ((IntList) mp.valueBuffer).toArray();
        mp.values = values;
        AppUtils.sortIntPairs((int[]) mp.keys, values);
        mp.keyBuffer = null;
        mp.valueBuffer = null;
    }

    /**
     * Tests against the head's aggregateChildKindSet, which applyDiff sets to the OR of kindSet
     * over a node and the nodes below it. A true result means one of the mask's bits occurs in
     * that part of the chain.
     */
    public boolean hasFlag(int mask) {
        return (mask & ((ModifierNode) metadata).aggregateChildKindSet) != 0;
    }

    /**
     * Linear search for the first group whose id equals key, or null; recalculate is what sets ids
     * from group names.
     */
    public BusStopGroup findGroup(int key) {
        var list = (ArrayList<?>) responseBuffer;
        for (int i = 0, size = list.size(); i < size; ++i) {
            if (((BusStopGroup) list.get(i)).id == key) {
                return (BusStopGroup) list.get(i);
            }
        }
        return null;
    }

    /**
     * Looks only in favourites that are ElementFavorite, testing each top element and then, for
     * groups, its children depth first. The first hit in list order wins, and null means no match.
     */
    public Element findElementById(int searchId) {
        for (Object entry : (ArrayList<?>) actionListeners) {
            FavoriteItem templateRef = (FavoriteItem) entry;
            if (templateRef instanceof ElementFavorite) {
                Element elementRef = ((ElementFavorite) templateRef).element;

                if (elementRef.id == searchId) {
                    return elementRef;
                } else if (elementRef instanceof ElementGroup) {
                    Element found = findById(searchId, ((ElementGroup) elementRef).children);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Depth-first pre-order search: an element is tested before its children, and the array may
     * not contain null entries, since each one's id is read.
     */
    public static Element findById(int searchId, Element[] elements) {
        for (Element element : elements) {
            if (element.id == searchId) {
                return element;
            } else if (element instanceof ElementGroup) {
                Element found = findById(searchId, ((ElementGroup) element).children);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first favourite whose getName() equals searchName. Null entries are skipped, but
     * searchName itself must not be null because equals is called on it.
     */
    public FavoriteItem findByName(String searchName) {
        var list = (ArrayList<?>) actionListeners;
        for (Object entry : list) {
            FavoriteItem templateRef = (FavoriteItem) entry;
            if (templateRef != null && searchName.equals(templateRef.getName())) {
                return templateRef;
            }
        }
        return null;
    }

    /**
     * Rejects a second favourite with the same name through AppException, whose message joins the
     * text and the name with no space. The entry is added before save(), so if saving throws it
     * stays in the list but not on disk.
     */
    public void addFavorite(FavoriteItem favoriteEntry) throws AppException, IOException {
        var existingFavorite = findByName(favoriteEntry.getName());
        if (existingFavorite != null) {
            throw new AppException("Favorite element already exists" + favoriteEntry.getName());
        }
        var list = (ArrayList) actionListeners;
        list.add(favoriteEntry);
        save();
    }

    /**
     * Walks from the head along child links, running each node's attach lifecycle and then any
     * insert or update invalidation deferred while the node was detached. Both pending flags are
     * cleared afterwards, so each deferred invalidation happens once. A node still marked inserted
     * but not attached ends in throwIllegalState.
     */
    public void invalidateNodes() {
        var node = (ModifierNode) metadata;
        while (node != null) {
            node.runAttachLifecycle();

            var temp = node;
            if (temp.insertedPendingAttach) {
                if (!temp.isAttached) {
                    Checks.throwIllegalState("autoInvalidateInsertedNode called on unattached node");
                }
                NodeKinds.autoInvalidate(temp, -1, 1);
            }

            var temp2 = node;
            if (temp2.updatedPendingAttach) {
                NodeKinds.autoInvalidateUpdated(temp2);
            }

            node.insertedPendingAttach = false;
            node.updatedPendingAttach = false;
            node = node.child;
        }
    }

    /**
     * Drops the change-time index and the group map so that the next initIndex builds both again.
     */
    public void reset() {
        trackedReferences = null;
        pendingUiPosition = null;
    }

    /** Rebuilds the change-time index after the groups changed; each group takes its name's id. */
    public void recalculate() {
        // reset must come first because initIndex returns early while an index exists; group ids
        // are refreshed before the rebuild.
        reset();
        for (Object entry : (ArrayList<?>) responseBuffer) {
            BusStopGroup group = (BusStopGroup) entry;
            group.id = ((DataSource) uiController).indexOf(group.name, (byte) 2);
        }
        initIndex();
    }

    /** Adds a favourite without the duplicate check and without saving. */
    public void execute(FavoriteItem item) {
        ((ArrayList) actionListeners).add(item);
    }

    /** The node of a saved connection tree with that serial, or null. */
    public RuleNode findByGuid(int guid) {
        for (Object entry : (ArrayList<?>) actionListeners) {
            if (entry instanceof AddConnectionCommand) {
                RuleNode found = findNode(((AddConnectionCommand) entry).connection, guid);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Pre-order search: the node itself is checked before a RuleGroup's children, which are
     * searched in order, so the first match in that order is returned.
     */
    private static RuleNode findNode(RuleNode node, int guid) {
        if (node.serial == guid) {
            return node;
        }
        if (node instanceof RuleGroup) {
            for (RuleNode child : ((RuleGroup) node).children) {
                RuleNode found = findNode(child, guid);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Gives every layout modifier node its own coordinator and links the coordinators in chain order.
    public void rebuildLayers() {
        var owner = (AppContainer) uiController;
        NodeCoordinator parentLayer = (MessageFetchException) uiState;
        // The walk starts at the tail's parent and climbs parent links, so coordinators are linked
        // from the innermost, uiState, outward.
        var currentNode = ((TailNode) pendingUiPosition).parent;

        while (currentNode != null) {
            var nextMod = NodeUtils.asLayoutModifier(currentNode);
            if (nextMod != null) {
                MapPositionWorker layoutNode;
                // A node without a coordinator gets a new MapPositionWorker. An existing one is
                // reused with the new modifier, and its layer is invalidated only when it served a
                // different node before.
                if (currentNode.coordinator == null) {
                    layoutNode = new MapPositionWorker(owner, nextMod);
                    currentNode.setCoordinator(layoutNode);
                } else {
                    layoutNode = (MapPositionWorker) currentNode.coordinator;
                    var oldMod = layoutNode.modifierNode;
                    layoutNode.setModifierNode(nextMod);
                    if (oldMod != currentNode) {
                        var coordinator = layoutNode.layer;
                        if (coordinator != null) {
                            coordinator.invalidate();
                        }
                    }
                }
                // Each layout coordinator wraps the previous one, with outer and inner pointing at
                // each other, and it becomes the one that later nodes link to.
                parentLayer.outer = layoutNode;
                layoutNode.inner = parentLayer;
                parentLayer = layoutNode;
            } else {
                // Nodes that are not layout modifiers share the coordinator of the nearest layout
                // node below them.
                currentNode.setCoordinator(parentLayer);
            }
            currentNode = currentNode.parent;
        }
        // The outermost coordinator links to the parent container's innermost coordinator, or to
        // null at the root, and is kept in currentLayout.
        var appLayer = owner.parentContainer();
        parentLayer.outer = appLayer != null ? (MessageFetchException) appLayer.nodes.uiState : null;
        currentLayout = parentLayer;
    }

    // Diffs the old and new modifier elements and removes, inserts or updates nodes to match.
    public void applyDiff(int startIndex, ArrayVector current, ArrayVector target, ModifierNode baseNode,
                          boolean isFixedTarget) {
        // The diff worker is kept in workDiffer and reused; its cursor node, offset, old and new
        // lists and attach flag are overwritten on each call. Sizes count only elements from
        // startIndex on.
        var diffWorker = (FavoritesHolder) workDiffer;
        if (diffWorker == null) {
            diffWorker = new FavoritesHolder(this, baseNode, startIndex, current, target, isFixedTarget);
            workDiffer = diffWorker;
        } else {
            diffWorker.node = baseNode;
            diffWorker.offset = startIndex;
            diffWorker.before = current;
            diffWorker.after = target;
            diffWorker.shouldAttach = isFixedTarget;
        }

        FavoritesHolder worker = diffWorker;
        CacheStore tracker = (CacheStore) worker.chain;
        var currentSize = current.size - startIndex;
        var targetSize = target.size - startIndex;
        // dims is half the combined length, rounded up. For 3 old and 2 new elements it is
        // (3+2+1)/2 = 3, giving room for 9 ints of diagonals, 12 of queued ranges, and frontier
        // arrays of 7 offsets.
        var dims = (currentSize + targetSize + 1) / 2;

        var selector = new androidx.compose.runtime.s0_2(dims * 3);
        var queue = new androidx.compose.runtime.s0_2(dims * 4);
        // The queue holds ranges as four ints: start x, end x, start y, end y. x runs over old
        // elements and y over new ones, and the first range covers both lists whole.
        queue.e(0, currentSize, 0, targetSize);

        var maxIterations = dims * 2 + 1;
        var frontX = new int[maxIterations];
        var frontY = new int[maxIterations];
        var result = new int[5];

        // Each queued range is split at its middle snake until nothing is left.
        while (true) {
            int queueSize = queue.b;
            if (queueSize == 0) {
                break;
            }
            int[] stack = queue.a;
            // Popping reads the four ints back in the reverse of the order they were pushed.
            int endY = stack[queue.b = queueSize - 1];
            int startY = stack[queue.b = queueSize - 2];
            int endX = stack[queue.b = queueSize - 3];
            queueSize -= 4;
            queue.b = queueSize;
            int startX = stack[queueSize];
            int sizeX = endX - startX;
            int sizeY = endY - startY;
            // A range with no old or no new elements needs no search: its elements fall between
            // recorded diagonals and become removals or insertions later.
            if (sizeX >= 1 && sizeY >= 1) {
                // replays bounds the edit depth searched. frontX holds the furthest forward x
                // reached on each diagonal offset and frontY the furthest backward x, both indexed
                // from mid.
                int replays = (sizeX + sizeY + 1) / 2;
                int mid = maxIterations / 2;
                int center = mid + 1;
                frontX[center] = startX;
                frontY[center] = endX;
                int depth = 0;
                search: while (depth < replays) {
                    // With delta = sizeX - sizeY, forward and backward paths can only meet on a
                    // diagonal of matching parity, so an odd delta is tested in the forward pass
                    // and an even one in the backward pass.
                    int diff = sizeX - sizeY;
                    int abs = Math.abs(diff);
                    int minOffset = -depth;
                    int checkForward = (abs & 1) == 1 ? 1 : 0;
                    int offset = minOffset;
                    while (true) {
                        if (offset <= depth) {
                            int newX;
                            int initialNewX;
                            // Forward step: take whichever neighbouring diagonal reached further,
                            // moving right from offset - 1 or down from offset + 1, then follow
                            // equal elements diagonally.
                            if (offset != minOffset && (offset == depth
                                    || frontX[offset + 1 + mid] <= frontX[offset - 1 + mid])) {
                                initialNewX = frontX[offset - 1 + mid];
                                newX = initialNewX + 1;
                            } else {
                                initialNewX = frontX[offset + 1 + mid];
                                newX = initialNewX;
                            }
                            int newY = newX - startX + startY - offset;
                            // initialNewY is the y before the last move, so a recorded snake also
                            // covers the single non-matching step that led into it.
                            int initialNewY = newY - ((depth != 0 ? 1 : 0) & (newX == initialNewX ? 1 : 0));
                            for (; newX < endX && newY < endY && worker.areSame(newX, newY); newX++, newY++) {}
                            frontX[mid + offset] = newX;
                            // When the forward end on this diagonal reaches the backward frontier
                            // on the same diagonal, the middle snake is found; result gets its
                            // start, its end and 0 for forward.
                            if (checkForward != 0) {
                                int reverseOffset = diff - offset;
                                if (reverseOffset >= minOffset + 1 && reverseOffset <= depth - 1
                                        && frontY[mid + reverseOffset] <= newX) {
                                    result[0] = initialNewX;
                                    result[1] = initialNewY;
                                    result[2] = newX;
                                    result[3] = newY;
                                    result[4] = 0;
                                    break;
                                }
                            }
                            offset += 2;
                            continue;
                        }
                        int checkBackward;
                        if ((diff & 1) == 0) {
                            checkBackward = 1;
                        } else {
                            checkBackward = 0;
                        }
                        int backOffset = minOffset;
                        while (true) {
                            if (backOffset <= depth) {
                                int newX;
                                int initialNewX;
                                // Backward step mirrors the forward one from the range end, moving
                                // left or up and sliding back over equal elements; a meeting fills
                                // result with 1 for reverse.
                                if (backOffset != minOffset && (backOffset == depth
                                        || frontY[backOffset + 1 + mid] >= frontY[backOffset - 1 + mid])) {
                                    initialNewX = frontY[backOffset - 1 + mid];
                                    newX = initialNewX - 1;
                                } else {
                                    initialNewX = frontY[backOffset + 1 + mid];
                                    newX = initialNewX;
                                }
                                int newY = endY - (endX - newX - backOffset);
                                int initialNewY = newY + ((depth != 0 ? 1 : 0) & (newX == initialNewX ? 1 : 0));
                                for (; newX > startX && newY > startY && worker.areSame(newX - 1, newY - 1);
                                        newX--, newY--) {}
                                frontY[mid + backOffset] = newX;
                                if (checkBackward != 0) {
                                    int forwardOffset = diff - backOffset;
                                    if (forwardOffset >= minOffset && forwardOffset <= depth
                                            && frontX[mid + forwardOffset] >= newX) {
                                        result[0] = newX;
                                        result[1] = newY;
                                        result[2] = initialNewX;
                                        result[3] = initialNewY;
                                        result[4] = 1;
                                        break;
                                    }
                                }
                                backOffset += 2;
                                continue;
                            }
                            // Neither pass met at this depth, so both frontiers grow by one edit.
                            depth++;
                            continue search;
                        }
                        break;
                    }
                    // Only a snake with a diagonal part records matches. When its x and y spans
                    // differ, the extra step is trimmed: the length becomes the smaller span, and
                    // a forward snake's start moves one along the longer side. A forward snake
                    // from (2,3) to (5,5) becomes start (3,3) with length 2; a reverse snake keeps
                    // its start, since its extra step is at the end.
                    if (Math.min(result[2] - result[0], result[3] - result[1]) > 0) {
                        int divSnakeStartX = result[0];
                        int divSnakeStartY = result[1];
                        int divSnakeReverseY = result[3] - divSnakeStartY;
                        int divSnakeReverseX = result[2] - divSnakeStartX;
                        if (divSnakeReverseY != divSnakeReverseX) {
                            divSnakeReverseX = Math.min(divSnakeReverseX, divSnakeReverseY);
                            int reverse = result[4];
                            int shiftX = reverse != 0 ? 1 : 0;
                            int snakeEndY = result[3];
                            int snakeStartY = result[1];
                            int snakeEndX = result[2];
                            int snakeStartX = result[0];
                            divSnakeStartY += ((snakeEndY - snakeStartY > snakeEndX - snakeStartX ? 1 : 0) ^ 1
                                    | (reverse != 0 ? 1 : 0)) ^ 1;
                            divSnakeStartX += ((snakeEndY - snakeStartY > snakeEndX - snakeStartX ? 1 : 0)
                                    | shiftX) ^ 1;
                        }
                        // The diagonal goes to the selector as start x, start y and length.
                        selector.d(divSnakeStartX, divSnakeStartY, divSnakeReverseX);
                    }
                    // Both sides of the middle snake are queued for searches of their own.
                    queue.e(startX, result[0], startY, result[1]);
                    queue.e(result[2], endX, result[3], endY);
                    break;
                }
            }
        }
        // The selector must hold whole triples. If there is more than one, they are passed to
        // selector.f, and a final zero-length diagonal at (currentSize, targetSize) is added so
        // that elements after the last match are still removed or inserted.
        var csize = selector.b;
        if (csize % 3 != 0) {
            Checks.throwIllegalState("Array size not a multiple of 3");
        }
        if (csize > 3) {
            selector.f(0, csize - 3);
        }
        selector.d(currentSize, targetSize, 0);
        // Three cursors walk the result: the read index into the triples, the next old element and
        // the next new element. worker.node is the node just before the position being changed.
        var curSrcElement = 0;
        var currentDivergentChunk = 0;
        int currentUpdateElement = 0;
        while (curSrcElement < selector.b) {
            int[] selectors = selector.a;
            int cUpdateElement = selectors[curSrcElement];
            int cDivergentChunk = selectors[curSrcElement + 2];
            // A triple (x, y, n) means unhandled old elements before x are removed and unhandled
            // new ones before y are inserted, then n pairs match. For old [A,B,C] and new [A,D,C]
            // the triples are (0,0,1), (2,2,1) and (3,3,0): A is kept, B removed, D inserted, C
            // kept.
            int rearrangementLimit = cUpdateElement - cDivergentChunk;
            int updateElementLimit = selectors[curSrcElement + 1] - cDivergentChunk;
            curSrcElement += 3;
            for (; currentDivergentChunk < rearrangementLimit; currentDivergentChunk++) {
                // Removal always takes the node after the cursor. If its kindSet has bit 2, its
                // coordinator is unlinked and the nodes above take the inner one through
                // attachOwner; removeNode returns the parent, so the cursor stays put.
                ModifierNode removed = ((ModifierNode) worker.node).child;
                if ((removed.kindSet & 2) != 0) {
                    NodeCoordinator nodeCoordinator = removed.coordinator;
                    NodeCoordinator outer = nodeCoordinator.outer;
                    NodeCoordinator inner = nodeCoordinator.inner;
                    if (outer != null) {
                        outer.inner = inner;
                    }
                    inner.outer = outer;
                    attachOwner(tracker, (ModifierNode) worker.node, inner);
                }
                worker.node = removeNode(removed);
            }
            for (; currentUpdateElement < updateElementLimit; currentUpdateElement++) {
                int position = worker.offset + currentUpdateElement;
                ModifierNode oldToDetach = (ModifierNode) worker.node;
                // Each new element gets a node spliced in after the cursor, which then moves onto
                // it, so consecutive inserts keep list order.
                ModifierNode newToDetach = insertNode(
                        (ModifierElement) ((ArrayVector) worker.after).items[position], oldToDetach);
                worker.node = newToDetach;
                // Attaching at once needs a coordinator: a layout modifier gets a new
                // MapPositionWorker spliced just outside the coordinator of the node below, and
                // any other node shares that coordinator. Otherwise the node stays marked for
                // invalidateNodes.
                if (worker.shouldAttach) {
                    ModifierNode child = newToDetach.child;
                    NodeCoordinator nodeCoordinator = child.coordinator;
                    LayoutModifier mod = NodeUtils.asLayoutModifier((ModifierNode) worker.node);
                    if (mod != null) {
                        NodeCoordinator layoutNode = new MapPositionWorker((AppContainer) tracker.uiController, mod);
                        ((ModifierNode) worker.node).setCoordinator(layoutNode);
                        attachOwner(tracker, (ModifierNode) worker.node, layoutNode);
                        layoutNode.outer = nodeCoordinator.outer;
                        layoutNode.inner = nodeCoordinator;
                        nodeCoordinator.outer = layoutNode;
                    } else {
                        ((ModifierNode) worker.node).setCoordinator(nodeCoordinator);
                    }
                    ((ModifierNode) worker.node).markAttached();
                    ((ModifierNode) worker.node).runAttachLifecycle();
                    ModifierNode attachedNode = (ModifierNode) worker.node;
                    if (!attachedNode.isAttached) {
                        Checks.throwIllegalState("autoInvalidateInsertedNode called on unattached node");
                    }
                    NodeKinds.autoInvalidate(attachedNode, -1, 1);
                } else {
                    newToDetach.insertedPendingAttach = true;
                }
            }
            // For matched pairs the cursor steps onto each kept node, which is updated in place
            // only when its old and new elements are not equal.
            while (true) {
                int remaining = cDivergentChunk - 1;
                if (cDivergentChunk <= 0) {
                    break;
                }
                ModifierNode next = ((ModifierNode) worker.node).child;
                worker.node = next;
                ArrayVector before = (ArrayVector) worker.before;
                int offset = worker.offset;
                ModifierElement oldModifier = (ModifierElement) before.items[offset + currentDivergentChunk];
                ModifierElement curModifier =
                        (ModifierElement) ((ArrayVector) worker.after).items[offset + currentUpdateElement];
                if (!Equality.areEqual(oldModifier, curModifier)) {
                    updateModifier(oldModifier, curModifier, (ModifierNode) worker.node);
                }
                currentDivergentChunk++;
                currentUpdateElement++;
                cDivergentChunk = remaining;
            }
        }
        // Recomputes aggregateChildKindSet from the node above the tail up to the sentinel, each
        // value the OR of its own kindSet and all below; kinds 1, 4 and 2 from the bottom give 1,
        // 5 and 7.
        ModifierNode start = ((TailNode) pendingUiPosition).parent;
        int mask = 0;
        for (; start != null && start != (SentinelNode) stateNode; start = start.parent) {
            mask |= start.kindSet;
            start.aggregateChildKindSet = mask;
        }
    }

    /**
     * Creates the node through create() for a NodeElement, or wraps any other element in a
     * CompatNode, and splices it in right after nodeToCopy, ahead of its old child. The node is
     * marked insertedPendingAttach for invalidateNodes, and an already attached node from create()
     * ends in throwIllegalState.
     */
    public static ModifierNode insertNode(ModifierElement delegate, ModifierNode nodeToCopy) {
        ModifierNode node;
        if (delegate instanceof NodeElement) {
            node = ((NodeElement) delegate).create();
            node.kindSet = NodeKinds.kindSetOfNode(node);
        } else {
            CompatNode compatNode = new CompatNode();
            compatNode.kindSet = NodeKinds.kindSetOfElement(delegate);
            compatNode.element = delegate;
            new HashSet<>();
            node = compatNode;
        }
        if (node.isAttached) {
            Checks.throwIllegalState("A ModifierNodeElement cannot return an already attached " +
                    "node from create() ");
        }

        node.insertedPendingAttach = true;
        var child = nodeToCopy.child;
        if (child != null) {
            child.parent = node;
            node.child = child;
        }
        nodeToCopy.child = node;
        node.parent = nodeToCopy;
        return node;
    }

    /**
     * An attached node is invalidated, taken through its detach lifecycle and marked detached
     * before it leaves the chain. Its neighbours are then joined and its own links cleared; the
     * returned parent is null when the node had none.
     */
    public static ModifierNode removeNode(ModifierNode node) {
        boolean attached = node.isAttached;
        if (attached) {
            if (!attached) {
                Checks.throwIllegalState("autoInvalidateRemovedNode called on unattached node");
            }
            NodeKinds.autoInvalidate(node, -1, 2);
            node.runDetachLifecycle();
            node.markDetached();
        }
        var child = node.child;
        var parent = node.parent;
        if (child != null) {
            child.parent = parent;
            node.child = null;
        }

        if (parent != null) {
            parent.child = child;
            node.parent = null;
        }
        return parent;
    }

    /**
     * Hands coordinator to every node above modifier, stopping at a node whose kindSet has bit 2,
     * which keeps its own, or at the sentinel. Reaching the sentinel makes coordinator the
     * outermost: it links to the parent container's innermost coordinator, or to null at the root,
     * and becomes currentLayout.
     */
    public static final void attachOwner(CacheStore tracker, ModifierNode modifier,
                                         NodeCoordinator coordinator) {
        var node = modifier.parent;
        while (node != null) {
            if (node == (SentinelNode) tracker.stateNode) {
                var parentContainer = ((AppContainer) tracker.uiController).parentContainer();
                coordinator.outer = parentContainer != null
                        ? (MessageFetchException) parentContainer.nodes.uiState
                        : null;

                tracker.currentLayout = coordinator;
                return;
            } else if ((node.kindSet & 2) != 0) {
                break;
            }
            node.setCoordinator(coordinator);
            node = node.parent;
        }
    }

    /**
     * Two NodeElements update the existing node in place. Otherwise a CompatNode swaps in the new
     * element, recomputes its kindSet and initialises again if attached, first telling the owning
     * AndroidComposeView of a semantics change when attached with bit 8. Invalidation happens now
     * for an attached node or is deferred through updatedPendingAttach; any other node type ends
     * in throwIllegalState.
     */
    public static void updateModifier(ModifierElement current, ModifierElement target, ModifierNode node) {
        if (current instanceof NodeElement && target instanceof NodeElement) {
            ((NodeElement) target).update(node);
            if (node.isAttached) {
                NodeKinds.autoInvalidateUpdated(node);
            } else {
                node.updatedPendingAttach = true;
            }
        } else if (node instanceof CompatNode) {
            CompatNode modifierNodeEntity = (CompatNode) node;
            boolean attached = modifierNodeEntity.isAttached;
            if (attached) {
                if (!attached) {
                    Checks.throwIllegalState("unInitializeModifier called on unattached node");
                }
                if ((modifierNodeEntity.kindSet & 8) != 0) {
                    ((AndroidComposeView) NodeUtils.requireOwner(modifierNodeEntity)).onSemanticsChange();
                }
            }
            modifierNodeEntity.element = target;
            modifierNodeEntity.kindSet = NodeKinds.kindSetOfElement(target);
            if (modifierNodeEntity.isAttached) {
                modifierNodeEntity.initialize(false);
            }
            if (node.isAttached) {
                NodeKinds.autoInvalidateUpdated(node);
            } else {
                node.updatedPendingAttach = true;
            }
        } else {
            Checks.throwIllegalState("Unknown Modifier.Node type");
        }
    }

    @Override
    public String toString() {
        // Only the node chain role prints itself: names from the head down to the node before the
        // tail, such as "[a,b]", or "[]" when head is the tail. Other kinds use Object's form.
        switch (kind) {
            case 0:
                {
                    StringBuilder builder = new StringBuilder("[");
                    ModifierNode head = (ModifierNode) metadata;
                    TailNode tail = (TailNode) pendingUiPosition;
                    if (head != tail) {
                        for (; head != null && head != tail; head = head.child) {
                            builder.append(String.valueOf(head));
                            if (head.child == tail) {
                                builder.append("]");
                                break;
                            }
                            builder.append(",");
                        }
                    } else {
                        builder.append("]");
                    }
                    return builder.toString();
                }
            default:
                return super.toString();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the unchecked cast is erased, so
        // the original throwable leaves unchanged; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
