/*
 * Runs one of two server operations in the background, chosen by mode, and handles its outcome in
 * onSuccess. Mode 0 fetches the current city's server-side favorite lists into result, and
 * onSuccess then shows them sorted in a dialog. Any other mode downloads one element with command
 * 7, optionally empties the city's CacheStore first, reads the bytes into it and saves it.
 * onSuccess then records payload as the last used name and refreshes the fragment's list. result
 * is written by runInBackground and read by onSuccess, so onSuccess must run only after it.
 */
package app.ui;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import app.map.ActionClickListener;
import app.util.CityRelease;
import app.util.UiUtils;
import app.dialog.DialogBuilder;
import app.cache.CacheStore;
import favorites.ServerFavoritesList;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.FavoritesFragment;
import app.server.ServerClient;
import tasks.BackgroundTask;

public final class FavoritesLoadTask extends BackgroundTask {
    /**
     * In mode 0 this is an ArrayList of ServerFavoritesList; in other modes it is the downloaded
     * byte[] with its checksum stripped.
     */
    public Object result;

    public final int mode;

    public final FavoritesFragment fragment;
    public final int elementId;
    /**
     * In mode 0 this picks a single-choice dialog over a plain list. In other modes it makes the
     * download replace the cached favorites instead of adding to them.
     */
    public final boolean singleChoice;

    /**
     * A FavoritesScreen in mode 0, passed on to the item click listener; in other modes the String
     * name stored as last used.
     */
    public final Object payload;

    public FavoritesLoadTask(FavoritesFragment fragment, Activity activity, int elementId, boolean singleChoice, Object payload, int mode) {
        super(R.string.loadingFromServer, false, true, false, activity, true);
        this.mode = mode;
        this.fragment = fragment;
        this.elementId = elementId;
        this.singleChoice = singleChoice;
        this.payload = payload;
    }

    @Override
    public final void onSuccess() {
        switch (this.mode) {
            case 0:
                dismissProgress();
                ArrayList arrayList = (ArrayList) this.result;
                FavoritesScreen screen = (FavoritesScreen) this.payload;
                // With no lists on the server, a message naming the current city is shown instead
                // of a dialog.
                if(arrayList.isEmpty()) {
                    FavoritesFragment fragment = this.fragment;
                    UiUtils.showMessageDialog(fragment.getActivity().getString(R.string.noDataOnServerForCity) + " " + CityRelease.getInstance(fragment.getActivity()).city.name, fragment.getActivity() , null);
                } else {
                    Collections.sort(arrayList, new androidx.viewpager2.widget.ListComparator(25));
                    FavoritesFragment fragment = this.fragment;
                    String string = CityRelease.getInstance(fragment.getActivity()).cityPrefs.getStringValueOrDefault("CFG_LAST_USED_PACKAGE_NAME", "");
                    int size = arrayList.size();
                    String[] arr = new String[size];
                    // -1 leaves nothing preselected. If several names equal the last used one, the
                    // last match wins.
                    int checkedItem = -1;
                    for (int i = 0; i < size; ++i) {
                        arr[i] = ((ServerFavoritesList) arrayList.get(i)).name;
                        if(string.equals(((ServerFavoritesList) arrayList.get(i)).name)) {
                            checkedItem = i;
                        }
                    }
                    DialogBuilder builder = new DialogBuilder(fragment.getActivity());
                    // elementId serves as the title resource id in mode 0, while other modes send
                    // it as the server element id.
                    builder.setTitle(this.elementId);
                    if(this.singleChoice) {
                        builder.setSingleChoiceItems(arr, checkedItem, new ActionClickListener(8, screen, arrayList));
                    } else {
                        builder.setItems(arr, new ActionClickListener(8, screen, arrayList));
                    }
                    builder.create().show();
                }
                break;
            default:
                dismissProgress();
                FavoritesFragment fragment = this.fragment;
                CityRelease.getInstance(fragment.getActivity()).cityPrefs.putStringValue("CFG_LAST_USED_PACKAGE_NAME", (String) this.payload);
                ((BaseAdapter) fragment.getListAdapter()).notifyDataSetChanged();
                Toast.makeText(fragment.getActivity(), R.string.listLoaded, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void runInBackground() throws Exception {
        try {
            switch (this.mode) {
                case 0: {
                    FavoritesFragment fragment = this.fragment;
                    String string = CityRelease.getInstance(fragment.getActivity()).settings.getStringValueOrDefault("CFG_AUTH_TOKEN", "");
                    this.result = (new ServerClient()).fetchDistricts(CityRelease.getInstance(fragment.getActivity()).city.cityId, string);
                    break;
                }
                default: {
                    FavoritesFragment fragment = this.fragment;
                    String string = CityRelease.getInstance(fragment.getActivity()).settings.getStringValueOrDefault("CFG_AUTH_TOKEN", "");
                    new ServerClient();
                    Hashtable hashtable = new Hashtable();
                    hashtable.put("cmd", "7");
                    hashtable.put("Mmpk-Auth-Token", string);
                    hashtable.put("elemId", Integer.toString(this.elementId));
                    this.result = ServerClient.stripChecksum(ServerClient.postCommand(ServerClient.COMMAND_URL, hashtable, null));
                    // Both listener and response lists are cleared and reset before reading, so
                    // the downloaded data replaces what was loaded rather than being appended.
                    if(this.singleChoice) {
                        CityRelease cityRelease = CityRelease.getInstance(fragment.getActivity());
                        // Each access to the loader first waits for the CityRelease to be ready.
                        cityRelease.waitUntilReady();
                        CacheStore favorites = cityRelease.loader;
                        ((ArrayList) favorites.actionListeners).clear();
                        ((ArrayList) favorites.responseBuffer).clear();
                        favorites.reset();
                    }
                    CityRelease cityRelease = CityRelease.getInstance(fragment.getActivity());
                    cityRelease.waitUntilReady();
                    CacheStore favorites = cityRelease.loader;
                    byte[] data = (byte[]) this.result;
                    DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
                    // The finally block closes the stream even when readFrom throws, and reset
                    // runs only after a complete read.
                    try {
                        favorites.readFrom(stream);
                        favorites.reset();
                    } finally {
                        stream.close();
                    }
                    CityRelease release = CityRelease.getInstance(fragment.getActivity());
                    release.waitUntilReady();
                    // Persists the updated cache, so the loaded list survives beyond this session.
                    release.loader.save();
                }
            }
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, including checked ones, so BackgroundTask sees the
            // original failure.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
