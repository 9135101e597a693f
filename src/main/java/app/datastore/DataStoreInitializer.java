/*
 * One callback class whose behaviour is picked by mode. Mode 0 logs a store corruption and hands
 * back a replacement state. Any other mode builds the initial list for a context. DataStoreHolder
 * creates one of each, and both read its fileName.
 */
package app.datastore;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.ads.ru0;

import d5.CorruptionException;

import f5.DefaultSets;
import f5.StoreFactory;

import g5.StoreDefaults;
import g5.TreeHelper;

import h5.StoreState;

import java.util.LinkedHashSet;

import kg.SuspendFunction1;

import lg.ClassRefs;

import ud.StoreCreator;

public final class DataStoreInitializer implements SuspendFunction1 {
    public final int mode;
    public final DataStoreHolder store;

    public DataStoreInitializer(DataStoreHolder holder, int mode) {
        this.mode = mode;
        this.store = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                CorruptionException exception = (CorruptionException) obj;
                exception.getClass();
                // The tag is DataStoreHolder's simple class name, and the message carries the file
                // name and the current process id.
                Log.w(ClassRefs.kotlinClass(DataStoreHolder.class).getSimpleName(), "CorruptionException in " + this.store.fileName + " DataStore running in process " + android.os.Process.myPid(), exception);
                // A new StoreState(true) is returned instead of rethrowing, so the exception stops
                // here.
                return new StoreState(true);
            default:
                // Every mode other than 0 lands here, and the argument must be a Context, else the
                // cast throws ClassCastException.
                Context context = (Context) obj;
                String fileName = this.store.fileName;
                LinkedHashSet linkedHashSet = StoreDefaults.migrations;
                linkedHashSet.getClass();
                ru0 migrationSource = new ru0(linkedHashSet, null, 3);
                TreeHelper treeHelper = new TreeHelper(3, null);
                LinkedHashSet linkedHashSet2 = DefaultSets.keys;
                StoreFactory factory = new StoreFactory(context, fileName, linkedHashSet2, migrationSource, treeHelper);
                return StoreCreator.create(factory);
        }
    }
}
