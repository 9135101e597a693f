/*
 * Builds a file-backed store named by fileName and applies caller-supplied update functions to it.
 * The constructor creates two DataStoreInitializer callbacks: mode 0 handles a
 * CorruptionException, and mode 1 turns the application context into the initial list given to the
 * store. The store is assembled under the lock of a lazily filled holder and kept in the store
 * field. updateData then hands the caller's function, paired with this holder, to
 * CoroutineLauncher.runBlocking.
 */
package app.datastore;

import android.content.Context;

import ag.CoroutineDefaults;

import app.core.BranchingSuspendLambda;

import a2.ValueProvider;

import a3.ComposeStateHolder;

import ah.ScopeHolder;

import ch.Job;
import ch.SchedulerDispatcher;

import com.google.android.gms.internal.ads.w61;

import d5.DataStoreImpl;
import d5.DefaultMigrations;
import d5.FileDefaults;

import h5.FileSystem;
import h5.StoreHolder;
import h5.StoreState;

import java.util.List;

import version.DispatchHolder;

import lg.ClassRefs;
import lg.DataStoreProperty;
import lg.PropertyReferences;

import lookup.PropertyRef;

import kg.SuspendFunction1;

import sb.Serializer;

import ud.StoreCreator;

import vg.CoroutineLauncher;
import vg.DispatcherHolder;
import vg.SupervisorHolder;

public final class DataStoreHolder {
    /**
     * Holds one property reference named "dataStore" whose descriptor takes a Context and returns
     * an androidx DataStore; the constructor only null-checks index 0.
     */
    public static final PropertyRef[] properties;
    public final String fileName;
    public final StoreHolder store;
    public final ThreadLocal threadLocal;

    static {
        DataStoreProperty property = new DataStoreProperty(PropertyReferences.INSTANCE, DataStoreHolder.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
        ClassRefs.INSTANCE.getClass();
        properties = new PropertyRef[]{property};
    }

    public DataStoreHolder(Context context, String fileName) {
        // getClass() here only forces a NullPointerException for a null context before anything is
        // built.
        context.getClass();
        this.fileName = fileName;
        this.threadLocal = new ThreadLocal();
        // Mode 0 logs the corruption and returns a new StoreState(true); it reaches the store only
        // through the handler built next.
        DataStoreInitializer corruptionCallback = new DataStoreInitializer(this, 0);
        DispatchHolder handler = new DispatchHolder(23, corruptionCallback);
        DataStoreInitializer migrationsFactory = new DataStoreInitializer(this, 1);
        SchedulerDispatcher dispatcher = DispatcherHolder.IO;
        Job job = Job.EMPTY;
        SupervisorHolder supervisor = new SupervisorHolder(null);
        job.getClass();
        // This scope is shared by the lazy holder and the DataStoreImpl built below.
        ScopeHolder scope = CoroutineLauncher.createScope(Serializer.plus(job, supervisor));
        w61 lazyStore = new w61(fileName, handler, migrationsFactory, scope);
        properties[0].getClass();
        StoreHolder instance = (StoreHolder) lazyStore.c;
        // Create the shared store once, guarded by double-checked locking
        if (instance == null) {
            synchronized (lazyStore.d) {
                if (((StoreHolder) lazyStore.c) == null) {
                    // The migrations factory and the state holder receive the application context,
                    // not the caller's context.
                    Context applicationContext = context.getApplicationContext();
                    applicationContext.getClass();
                    List initial = (List) migrationsFactory.invoke(applicationContext);
                    ComposeStateHolder stateHolder = new ComposeStateHolder(7, applicationContext, lazyStore);
                    Object defaults = FileDefaults.defaults;
                    FileSystem fileSystem = FileSystem.INSTANCE;
                    ValueProvider valueProvider = new ValueProvider(7, stateHolder);
                    DefaultMigrations defaultMigrations = DefaultMigrations.NONE;
                    FileDefaults fileDefaults = new FileDefaults(fileSystem, defaultMigrations, valueProvider);
                    // The mode 1 list is wrapped in a BranchingSuspendLambda before
                    // StoreCreator.create produces the list handed to DataStoreImpl.
                    List migrations = StoreCreator.create(new BranchingSuspendLambda(initial, null, 12));
                    DataStoreImpl dataStore = new DataStoreImpl(fileDefaults, migrations, handler, scope);
                    StoreHolder inner = new StoreHolder(dataStore);
                    // The DataStoreImpl ends up inside two StoreHolder layers, and the store field
                    // receives the outer one.
                    lazyStore.c = new StoreHolder(inner);
                }
                instance = (StoreHolder) lazyStore.c;
                // A null here throws NullPointerException rather than leaving store unset.
                instance.getClass();
            }
        }
        this.store = instance;
    }

    /**
     * The caller's function is paired with this holder in a BranchingSuspendLambda built with 27,
     * which CoroutineLauncher.runBlocking runs on CoroutineDefaults.context.
     */
    public final void updateData(SuspendFunction1 function) {
        BranchingSuspendLambda lambda = new BranchingSuspendLambda(this, function, null, 27);
        StoreState state = (StoreState) CoroutineLauncher.runBlocking(CoroutineDefaults.context, lambda);
    }
}
