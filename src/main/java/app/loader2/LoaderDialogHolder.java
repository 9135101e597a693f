/*
 * One class plays several unrelated roles, chosen by the integer kind that each constructor sets,
 * and the two Object fields holder and payload mean something different for each kind. Kind 10
 * wraps a progress dialog that can be shown, updated and cancelled, and kind 2 loads two parallel
 * name tables from a data file. Kind 4 fetches a loader view model for a lifecycle owner and can
 * dump it as text, and close runs either a city download or a favourite delete. Each method casts
 * the fields to the types its own kind stored, so calling a method meant for another kind fails
 * with ClassCastException.
 */
package app.loader2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.view.WindowManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;

import app.events.Callback;
import content.AsyncLoader;
import model.City;
import favorites.ServerFavoritesList;
import shortcut.SearchState;
import defaults.DefaultFactory;
import app.ui.helpers.ActivityCallbackHandler;
import app.ui.FavoriteDeleteTask;
import app.ui.FavoritesScreen;
import app.callbacks.MultiHolder;
import loader.LoaderInfo;
import loader.LoaderViewModel;
import pl.solroren.mobilempk.ui.CityUpdateActivity;
import pl.solroren.mobilempk.ui.FavoritesFragment;
import pl.solroren.mobilempk.ui.SearchBusStopFragment;
import prefs.AppPreferences;
import reflect.ClassRefs;
import reflect.KClassRef;
import tasks.BackgroundTask;
import tasks.CancelListener;
import tasks.Controllable;
import model.Direction;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.ResourceHandle;
import app.util.StringCallback;
import app.util.UtilFunctions;
import viewmodel.ViewModelFactory;

public final class LoaderDialogHolder implements ResourceHandle, StringCallback, Controllable {

	// Selects which of the combined behaviours this instance provides.
	public int kind;
	/**
	 * Holds, by kind: the first name table (2), the dialog (10), the lifecycle owner (4), the
	 * search state, the city or favourite item, or a fresh HashSet (12).
	 */
	public Object holder;
	/**
	 * Holds the second name table, the view model, the fragment or screen, or whatever
	 * setController last stored.
	 */
	public Object payload;

	public LoaderDialogHolder(Source src) {
		this.kind = 0;
		this.payload = src;
	}

	/**
	 * The file holds an int count followed by that many pairs of UTF strings. For count 2 the
	 * reads go holder[0], payload[0], holder[1], payload[1]; a negative count throws before any
	 * string is read.
	 */
	public LoaderDialogHolder(File dataDir) throws IOException {
		this.kind = 2;
		DataInputStream in = AppUtils.openDataInput(new File(dataDir, "CR.dat3"));

		try {
			int count = in.readInt();

			holder = new String[count];
			payload = new String[count];

			for (int i = 0; i < count; i++) {
				((String[]) holder)[i] = in.readUTF();
				((String[]) payload)[i] = in.readUTF();
			}
		} finally {
			// Runs even when a read fails, so a truncated file still gets its stream closed.
			in.close();
		}
	}

	public LoaderDialogHolder(Object nameState) {
		this.kind = 8;
		// The holder starts from Boolean.FALSE and the payload from nameState, both passed through
		// the same call.
		this.holder = androidx.compose.runtime.v_2.u(Boolean.FALSE);
		this.payload = androidx.compose.runtime.v_2.u(nameState);
		androidx.compose.runtime.v_2.u(nameState);
	}

	public LoaderDialogHolder(Activity activity, boolean indeterminate, String message, boolean cancelable) {
		this.kind = 10;
		ProgressDialog progressDialog = new ProgressDialog(activity);
		holder = progressDialog;

		progressDialog.setIndeterminate(indeterminate);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);

		if (activity != null) {
			SharedPreferences preferences = AppPreferences.getPreferences(activity);
			// The default is true, so the screen stays on unless the user has turned the option
			// off.
			boolean dontTurnOffDisplay = preferences.getBoolean("CFG_DONT_TURN_OFF_DISPLAY", true);

			if (dontTurnOffDisplay) {
				// Keeps the screen on while the dialog is in use (FLAG_KEEP_SCREEN_ON).
				try {
					activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				} catch (Throwable e) {
					AppLog.getInstance().logThrowable(e);
				}
				// Clears the flag again on dismiss. It is registered even if adding the flag
				// threw, and only when the preference is on.
				progressDialog.setOnDismissListener(d -> activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
			}
		}

		// A determinate dialog becomes a bar with range 0..100, so setProgress expects a
		// percentage such as 45 for 45%.
		if (!indeterminate) {
			progressDialog.setProgressStyle(1);
			progressDialog.setMax(100);
			progressDialog.setProgress(0);
		}

		if (cancelable) {
			// Only cancelable dialogs get a cancel listener, and it is built around this instance.
			progressDialog.setOnCancelListener(new CancelListener(this));
		}
	}

	@Override
	public void show() {
		((ProgressDialog) holder).show();
	}

	@Override
	public void dismiss() {
		((ProgressDialog) holder).dismiss();

	}

	@Override
	public void setProgress(int v) {
		((ProgressDialog) holder).setProgress(v);
	}

	@Override
	public void setController(BackgroundTask task) {
		// Overwrites payload, which the dialog kind does not otherwise use.
		this.payload = task;
	}

	/**
	 * Needs kind 4, where payload is the loader view model; writes nothing when there are no
	 * loaders. With prefix "" a loader line reads "  #key: info", its details use four spaces, and
	 * the loader and callback details use six.
	 */
	public void dump(String prefix, PrintWriter writer) {
		LoaderViewModel loaderViewModel = (LoaderViewModel) payload;

		if (loaderViewModel.loaders.size <= 0) {
			return;
		}

		writer.print(prefix);
		writer.println("Loaders:");

		String childPrefix = prefix.concat("    ");
		for (int i = 0; i < loaderViewModel.loaders.size; i++) {
			LoaderInfo info = (LoaderInfo) loaderViewModel.loaders.valueAt(i);
			writer.print(prefix);
			writer.print("  #");
			writer.print(loaderViewModel.loaders.keys[i]);
			writer.print(": ");
			writer.println(info.toString());
			writer.print(childPrefix);
			writer.print("mId=");
			// mId and mArgs are always printed as 0 and null here.
			writer.print(0);
			writer.print(" mArgs=");
			Object arg = null;
			writer.println(arg);
			writer.print(childPrefix);
			writer.print("mLoader=");
			writer.println(info.loader);

			AsyncLoader loader = info.loader;
			String asyncPrefix = childPrefix.concat("  ");
			loader.getClass();

			writer.print(asyncPrefix);
			writer.print("mId=");
			writer.print(0);
			writer.print(" mListener=");
			writer.println(loader.listener);

			// The state flags are printed only when at least one of each pair is set.
			if (loader.started || loader.contentChanged) {
				writer.print(asyncPrefix);
				writer.print("mStarted=");
				writer.print(loader.started);
				writer.print(" mContentChanged=");
				writer.print(loader.contentChanged);
				writer.print(" mProcessingChange=");
				writer.println(false);
			}

			if (loader.abandoned || loader.reset) {
				writer.print(asyncPrefix);
				writer.print("mAbandoned=");
				writer.print(loader.abandoned);
				writer.print(" mReset=");
				writer.println(loader.reset);
			}

			if (loader.task != null) {
				writer.print(asyncPrefix);
				writer.print("mTask=");
				writer.print(loader.task);
				writer.print(" waiting=");
				loader.task.getClass();
				writer.println(false);
			}

			if (loader.cancellingTask != null) {
				writer.print(asyncPrefix);
				writer.print("mCancellingTask=");
				writer.print(loader.cancellingTask);
				writer.print(" waiting=");
				loader.cancellingTask.getClass();
				writer.println(false);
			}

			if (info.observer != null) {
				writer.print(childPrefix);
				writer.print("mCallbacks=");
				writer.println(info.observer);
				androidx.appcompat.app.k0_2 cacheEntry = info.observer;
				String cachePrefix = childPrefix.concat("  ");
				cacheEntry.getClass();
				writer.print(cachePrefix);
				writer.print("mDeliveredData=");
				writer.println(cacheEntry.z);
			}

			writer.print(childPrefix);
			writer.print("mData=");
			AsyncLoader loaderx = info.loader;
			Object data = info.data;
			// Data equal to the shared marker object counts as no data and prints "null".
			// Otherwise the simple class name is printed with the identity hash of the class, not
			// of the object.
			if (data != androidx.lifecycle.a0_2.k) {
				arg = data;
			}
			loaderx.getClass();

			StringBuilder asyncTaskBuilder = new StringBuilder(64);

			if (arg == null) {
				asyncTaskBuilder.append("null");
			} else {
				Class<?> clazz = arg.getClass();
				asyncTaskBuilder.append(clazz.getSimpleName());
				asyncTaskBuilder.append("{");
				asyncTaskBuilder.append(Integer.toHexString(System.identityHashCode(clazz)));
				asyncTaskBuilder.append("}");
			}

			writer.println(asyncTaskBuilder.toString());
			writer.print(childPrefix);
			writer.print("mStarted=");
			// The loader counts as started while its active count is above zero.
			writer.println(info.activeCount > 0);
		}
	}

	/**
	 * Kind 7: the typed name becomes the shortcut's label; the shortcuts are saved and the list is
	 * shown again.
	 */
	@Override
	public void onString(String s) {
		((SearchState) holder).label = s;
		SearchBusStopFragment fragment = (SearchBusStopFragment) payload;
		fragment.saveShortcuts();
		fragment.shortcutAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads the second name table (kind 2). An id outside 0..length-1 throws
	 * IllegalArgumentException with the table size in the message.
	 */
	public String getStringName(int id) {
		if (id < 0 || id >= ((String[]) payload).length) {
			throw new IllegalArgumentException("Bledne ID nazwy " + id + ", zarejestrowanych nazw cmm " + ((String[]) payload).length);
		}

		return ((String[]) payload)[id];
	}

	/**
	 * Same check as getStringName, but reads the first table.
	 */
	public String lookupName(int id) {
		if (id < 0 || id >= ((String[]) holder).length) {
			throw new IllegalArgumentException("Bledne ID nazwy " + id + ", zarejestrowanych nazw cmm " + ((String[]) holder).length);
		} else {
			return ((String[]) holder)[id];
		}
	}

	/**
	 * Each row of dir.markers gives a byte at column index. A non-negative byte picks a set of ids
	 * in dir.line.markerSets, and each id maps to its name. For example, markers[r][index]=3 with
	 * markerSets[3]={7,9} adds 7 and 9 with their names.
	 */
	public HashMap buildNameMap(Direction dir, int index) {
		HashMap map = new HashMap();

		// Returns an empty map when there are no markers, when row 0 is too short for index, or
		// when there are no marker sets; only row 0's length is checked.
		if (dir.markers == null || dir.markers.length == 0 || dir.markers[0].length <= index || dir.line.markerSets == null) {
			return map;
		}

		for (int i = 0; i < dir.markers.length; i++) {
			byte loc = dir.markers[i][index];

			// Negative entries mark rows without a name group.
			if (loc >= 0) {
				int[] ids = dir.line.markerSets[loc];
				if (ids != null) {
					for (int id : ids) {
						// An id that appears in several rows is stored once, since it maps to the
						// same name.
						map.put(id, ((String[]) holder)[id]);
					}
				}
			}
		}

		return map;
	}

	/**
	 * Only kind 5 downloads cities; every other kind is handled as deleting a server favourite.
	 */
	@Override
	public void close() {
		switch (this.kind) {
			case 5: {
				CityUpdateActivity activity = (CityUpdateActivity) payload;
				City city = (City) holder;
				// Marks the parent city when there is one, otherwise the city itself.
				City parent = city.parentCity;
				if (parent == null) {
					city.checked = true;
				} else {
					parent.checked = true;
				}
				// The download runs after the flag is set, so the city just marked is included.
				activity.downloadSelectedCities();
				return;
			}
			default: {
				FavoritesScreen favoritesScreen = (FavoritesScreen) payload;
				ServerFavoritesList favoriteItem = (ServerFavoritesList) holder;
				new FavoriteDeleteTask(
						favoritesScreen.fragment,
						favoritesScreen.fragment.getHostActivity(),
						favoriteItem.id).execute();
				return;
			}
		}
	}

	@Override
	public String toString() {
		// For kind 4 this gives "LoaderManager{thisHash in OwnerName{classHash}}", with both
		// hashes in hex.
		switch (this.kind) {
			case 4: {
				StringBuilder builder = new StringBuilder(128).append("LoaderManager{")
						.append(Integer.toHexString(System.identityHashCode(this))).append(" in ");
				Class<?> ownerClass = ((androidx.lifecycle.LifecycleOwner) holder).getClass();
				return builder.append(ownerClass.getSimpleName()).append("{")
						.append(Integer.toHexString(System.identityHashCode(ownerClass))).append("}}").toString();
			}
			default:
				return super.toString();
		}
	}

	/**
	 * Kind 12 registers a callback with id 0 that wraps this instance, then starts with an empty
	 * set in holder.
	 */
	public LoaderDialogHolder(ActivityCallbackHandler activityCallbackHandler, MultiHolder multiHolder) {
		this.kind = 12;
		this.payload = multiHolder;
		activityCallbackHandler.registerEventListener(new Callback( 0, this));
		this.holder = new HashSet();
	}

	/**
	 * Takes payload before holder, the reverse of the next constructor.
	 */
	public LoaderDialogHolder(int kind, Object p, Object h) {
		super();
		this.kind = kind;
		payload = p;
		holder = h;
	}

	/**
	 * The boolean only tells this overload apart from the three-argument one; holder and payload
	 * are stored as given.
	 */
	public LoaderDialogHolder(int kind, Object holder, Object payload, boolean holderFirst) {
		super();
		this.kind = kind;
		this.holder = holder;
		this.payload = payload;
	}

	public LoaderDialogHolder(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.ViewModelStore w0) {
		this.kind = 4;
		this.holder = owner;
		DefaultFactory factory = DefaultFactory.INSTANCE;
		LoaderViewModel factoryValue = LoaderViewModel.FACTORY;
		factory.getClass();
		// The store, the loader view model factory and the default extras object are combined into
		// a provider.
		ViewModelFactory providerInstance = new ViewModelFactory(w0, factoryValue, factory);
		KClassRef classRef = ClassRefs.of(LoaderViewModel.class);
		String canonicalName = classRef.getCanonicalName();
		// A class with no canonical name cannot form the key, so this path throws; the throw null
		// stops the branch from falling through.
		if (canonicalName == null) {
			UtilFunctions.throwArgument("Local and anonymous classes can not be ViewModels");
			throw null;
		}
		// The key is the default key prefix plus the class name, so the same store is always asked
		// for the same entry.
		payload = (LoaderViewModel) providerInstance.get(
				classRef,
				"androidx.lifecycle.ViewModelProvider.DefaultKey:"
						+ canonicalName);
	}
}
