/*
 * Runs one of three data jobs for a map, city-deletion or favorites screen, chosen by the mode
 * each constructor fixes. runInBackground does the slow work and leaves its output in payload and
 * cityDeleted, and onSuccess then reads those fields to update the screen held in target. Mode 0
 * loads bus stops and positions the map from intent extras. Mode 1 deletes checked cities or line
 * timetables, then restarts or closes the screen. Mode 2 uploads the current favorites to the
 * server under a name. In modes 0 and 2 the cityDeleted field holds the boolean constructor flag.
 */
package app.map;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.internal.ads.StopCoordinates;
import com.google.android.gms.internal.play_billing.MapHelper;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.CityDeleteActivity;
import pl.solroren.mobilempk.ui.FavoritesFragment;
import pl.solroren.mobilempk.ui.SplashScreen;
import pl.solroren.mobilempk.ui.map.AbstractMapActivity;
import pl.solroren.mobilempk.ui.widget.WidgetProvider;

import app.loader.TimeTableNotifier;
import app.loader.TimetableStore;
import app.server.ServerClient;
import app.ui.FavoritesRunnable;
import app.util.AppUtils;
import app.util.CityRelease;
import app.util.DataException;

import serial.Serializer;
import model.City;
import favorites.ServerFavoritesList;
import model.LineDirection;
import tasks.BackgroundTask;

public final class DataOperationTask extends BackgroundTask {
    /**
     * 0 loads the map, 1 deletes, 2 uploads favorites; both phases also cast target according to
     * this value.
     */
    public final int mode;
    public final Object target;
    /**
     * Mode 1 input is a list of City and mode 2 input is the name string; in mode 0
     * runInBackground fills it with bookmarks that onSuccess passes to setBusStops.
     */
    public Object payload;
    /**
     * In mode 1, runInBackground sets this when the active city was changed; in modes 0 and 2 it
     * holds the constructor flag.
     */
    public boolean cityDeleted;

    public DataOperationTask(CityDeleteActivity cityDeleteActivity, Activity activity, List<City> list) {
        super(R.string.deletingData, false, true, false, activity, true);
        this.mode = 1;
        this.target = cityDeleteActivity;
        this.payload = list;
        this.cityDeleted = false;
    }

    public DataOperationTask(AbstractMapActivity abstractMapActivity, AbstractMapActivity activity, boolean z) {
        super(R.string.loadingData, false, true, activity);
        this.mode = 0;
        this.target = abstractMapActivity;
        this.cityDeleted = z;
    }

    public DataOperationTask(FavoritesFragment favoritesFragment, Activity activity, String str, boolean z) {
        super(R.string.dataSendingToServer, false, true, false, activity, true);
        this.mode = 2;
        this.target = favoritesFragment;
        this.payload = str;
        this.cityDeleted = z;
    }

    @Override
    public void onSuccess() {
        switch (this.mode) {
            case 0:
                AbstractMapActivity abstractMapActivity = (AbstractMapActivity) this.target;
                // The constructor flag travels with the loaded stops through cityDeleted.
                abstractMapActivity.setBusStops((List) this.payload, this.cityDeleted);
                BaseBundle extras = abstractMapActivity.getIntent().getExtras();
                // Becomes true once one of the extras has positioned the map, which skips the
                // default centering below.
                boolean z = false;
                if (extras != null) {
                    // Only the first matching key is used, in this priority: add-directions mode,
                    // route, x/y point, named point.
                    if (extras.containsKey("PARAM_ADD_MISSING_DIRECTIONS_BS")) {
                        z = abstractMapActivity.initFormAddDirectionCoordinatesMode();
                    } else if (extras.containsKey("PARAM_MAP_PATH")) {
                        abstractMapActivity.route = (Itinerary) Serializer.deserialize(abstractMapActivity.getIntent().getByteArrayExtra("PARAM_MAP_PATH"));
                        int intExtra = abstractMapActivity.getIntent().getIntExtra("PARAM_BUS_STOP_INDEX", -1);
                        // An index of -1 means no stop was given, so the route is centered with a
                        // null index.
                        z = (intExtra != -1 ? abstractMapActivity.centerOnRoute(abstractMapActivity.route, Integer.valueOf(intExtra)) : abstractMapActivity.centerOnRoute(abstractMapActivity.route, null)) | false;
                        // The route layer is hidden when the route is a single point.
                        abstractMapActivity.getMapView().setLayerVisible(abstractMapActivity.route, !abstractMapActivity.route.isSinglePoint());
                        if (abstractMapActivity.route != null) {
                            TimeTableNotifier realTime = CityRelease.getInstance(abstractMapActivity).realTime;
                            Itinerary route = abstractMapActivity.route;
                            // Segment names are collected into a set so each segment is registered
                            // for real-time data only once.
                            HashSet set = new HashSet<>();
                            MapObject[] segments = route.segments;
                            if (segments != null) {
                                for (MapObject segment : segments) {
                                    set.add(segment.name);
                                }
                            }
                            realTime.register(abstractMapActivity, set);
                        }
                    } else if (extras.containsKey("PARAM_X")) {
                        abstractMapActivity.getMapView().setCenterGeoXy(extras.getInt("PARAM_X", -1), extras.getInt("PARAM_Y", -1), 15, false, null);
                        z = true;
                    } else if (extras.containsKey("PARAM_NAME")) {
                        abstractMapActivity.centerOnPoint(
extras.getInt("PARAM_LATITUDE", -1), extras.getInt("PARAM_LONGITUDE", -1), extras.getString("PARAM_NAME"));
                        z = true;
                    }
                }
                // Default centering happens only when nothing was positioned and no zoom was
                // saved; -1 stands for no saved zoom.
                if (!z && CityRelease.getInstance(abstractMapActivity).cityPrefs.getIntValueOrDefault(-1, "CFG_LAST_MAP_ZOOM").intValue() == -1) {
                    StopCoordinates resources = CityRelease.getInstance(abstractMapActivity).getResources();
                    // Parallel arrays: a holds the x and b the y of the same entries, so index 0
                    // in each gives one point.
                    int[] iArr = (int[]) resources.a;
                    if (iArr.length > 0) {
                        int i = iArr[0];
                        // A first x of 0, or an empty array, falls back to fixed coordinates at
                        // zoom 6 instead of zoom 11.
                        if (i != 0) {
                            abstractMapActivity.getMapView().setCenterGeoXy(i, ((int[]) resources.b)[0], 11, false, null);
                        } else {
                            abstractMapActivity.getMapView().setCenterGeoXy(MapHelper.T(19.819336), MapHelper.Q(52.18022), 6, false, null);
                        }
                    } else {
                        abstractMapActivity.getMapView().setCenterGeoXy(MapHelper.T(19.819336), MapHelper.Q(52.18022), 6, false, null);
                    }
                }
                abstractMapActivity.getMapView().refreshMap();
                dismissProgress();

                return;
            case 1:
                CityDeleteActivity cityDeleteActivity = (CityDeleteActivity) this.target;
                // The progress is dismissed before the activity is finished or restarted.
                dismissProgress();

                if (this.cityDeleted) {
                    // After the active city's data is removed, the city singleton is released and
                    // the splash screen is opened with CLEAR_TOP, which clears the activities
                    // above it on the stack.
                    CityRelease.release();
                    Intent intent = new Intent(cityDeleteActivity, SplashScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    cityDeleteActivity.startActivity(intent);
                } else {
                    cityDeleteActivity.finish();
                }
                Toast.makeText(cityDeleteActivity, cityDeleteActivity.getString(R.string.selectedElementWasDeleted), Toast.LENGTH_SHORT).show();
                return;
            default:
                // Mode 2 has no work of its own after success; its result reaches the fragment
                // through the runnables posted in runInBackground.
                super.onSuccess();
                return;
        }
    }

    @Override
    public final void runInBackground() throws Exception {
        try {
            int i = this.mode;
            Object obj = this.target;
            switch (i) {
                case 0:
                    AbstractMapActivity abstractMapActivity = (AbstractMapActivity) obj;
                    // The return value is discarded; only the call itself happens before waiting
                    // for readiness.
                    CityRelease.getInstance(abstractMapActivity).getResources();
                    CityRelease cityRelease = CityRelease.getInstance(abstractMapActivity);
                    // Blocks until the city data is ready, so getBookmarks does not run on a
                    // half-loaded release.
                    cityRelease.waitUntilReady();
                    this.payload = cityRelease.release.getBookmarks();
                    return;
                case 1:
                    CityDeleteActivity cityDeleteActivity = (CityDeleteActivity) obj;
                    boolean z2 = false;
                    for (City city : (List<City>) this.payload) {
                        boolean z3;
                        // A checked city loses all its files; otherwise only its checked line
                        // directions are removed.
                        if (city.checked) {
                            CityDeleteActivity.deleteCityFiles(cityDeleteActivity, city.id);
                            z3 = true;
                        } else {
                            z3 = false;
                            for (LineDirection next : (List<LineDirection>) city.lines) {
                                if (next.checked) {
                                    int unset_int = CityDeleteActivity.UNSET_INT;
                                    // Layout is rootDir/cityId/usr, holding one <name>.sch per
                                    // line and the index file lst.txt.
                                    File file = new File(TimetableStore.getRootDir(cityDeleteActivity), Integer.toString(next.cityId));
                                    File file2 = new File(file, "usr");
                                    File file3 = new File(file2, next.name + ".sch");
                                    File file4 = new File(file2, "lst.txt");
                                    StringBuilder sb = new StringBuilder();
                                    if (file4.exists()) {
                                        for (String str : AppUtils.readText(file4).split("\n")) {
                                            // Keeps every non-empty line not starting with the
                                            // line id followed by ';'. For lineId 12, "12;x" is
                                            // dropped while "123;y" is kept.
                                            if (str.length() > 0 && !str.startsWith(next.lineId + ";")) {
                                                sb.append(str).append('\n');
                                            }
                                        }
                                    }
                                    // The index file is always rewritten; if it did not exist, an
                                    // empty file is created.
                                    FileWriter fileWriter = new FileWriter(file4);
                                    try {
                                        fileWriter.write(sb.toString());
                                    } finally {
                                        fileWriter.close();
                                    }
                                    // The schedule file is deleted after its index entry is gone.
                                    file3.delete();
                                    z3 = true;
                                }
                            }
                        }
                        if (z3) {
                            // Changing the active city marks it deleted and clears the remembered
                            // active city, which sends onSuccess down the restart path.
                            if (CityRelease.isInitialized() && city.id == CityRelease.getInstance(cityDeleteActivity).city.cityId) {
                                this.cityDeleted = true;
                                CityRelease.getInstance(cityDeleteActivity).settings.putStringValue("CFG_LAST_CITY_ACTIVE", null);
                            }
                            // Widgets showing this city are told to reload.
                            WidgetProvider.sendReloadBroadcast(cityDeleteActivity, city.id);
                            z2 = true;
                        }
                    }
                    // If no city or line was checked anywhere, the task fails with a "no city
                    // selected" message.
                    if (!z2) {
                        throw new DataException(cityDeleteActivity.getString(R.string.noCitySelected));
                    }
                    return;
                default:
                    FavoritesFragment favoritesFragment = (FavoritesFragment) obj;
                    // An empty token is used when none is stored.
                    String string = CityRelease.getInstance(favoritesFragment.requireContext()).settings.getStringValueOrDefault("CFG_AUTH_TOKEN", "");
                    ServerClient serverClient = new ServerClient();
                    ArrayList<ServerFavoritesList> fetchDistricts = serverClient.fetchDistricts(CityRelease.getInstance(favoritesFragment.requireContext()).city.cityId, string);
                    String str2 = (String) this.payload;
                    Integer num = null;
                    // Finds the id of the first server entry whose name equals the requested name;
                    // num stays null if none matches.
                    Iterator<ServerFavoritesList> it3 = fetchDistricts.iterator();
                    while (true) {
                        if (!it3.hasNext()) {
                            break;
                        }
                        ServerFavoritesList next2 = it3.next();
                        if (next2.name.equals(str2)) {
                            num = next2.id;
                            break;
                        }
                    }
                    Handler handler = this.handler;
                    // Uploads when the name is new, or when it exists and the flag is false. A
                    // matching name with the flag true skips the upload and posts runnable mode 1.
                    if (num == null || !this.cityDeleted) {
                        CityRelease release = CityRelease.getInstance(favoritesFragment.requireContext());
                        release.waitUntilReady();
                        // The name is stored on the loader before it is serialized, so the
                        // uploaded bytes carry it.
                        release.loader.metadata = str2;
                        CityRelease release2 = CityRelease.getInstance(favoritesFragment.requireContext());
                        release2.waitUntilReady();
                        byte[] x = release2.loader.toBytes();
                        int i2 = CityRelease.getInstance(favoritesFragment.requireContext()).city.cityId;
                        int i3 = CityRelease.getInstance(favoritesFragment.requireContext()).getTimetable().id;
                        new ServerClient();
                        Hashtable hashtable = new Hashtable();
                        hashtable.put("cmd", "8");
                        hashtable.put("Mmpk-Auth-Token", string);
                        if (num == null) {
                            // -1 as elemId asks for a new entry; otherwise the matched server id
                            // is sent so that entry is replaced.
                            hashtable.put("elemId", "-1");
                        } else {
                            hashtable.put("elemId", Integer.toString(num.intValue()));
                        }
                        hashtable.put("cityId", Integer.toString(i2));
                        hashtable.put("name", str2);
                        hashtable.put("scheduleId", Integer.toString(i3));
                        hashtable.put("ioVersion", Integer.toString(6));
                        // The loader bytes go as the request body with the table as parameters;
                        // checkResponse runs before the package name is saved and success is
                        // posted.
                        ServerClient.checkResponse(ServerClient.postCommand(ServerClient.COMMAND_URL, hashtable, x));
                        CityRelease.getInstance(favoritesFragment.requireContext()).cityPrefs.putStringValue("CFG_LAST_USED_PACKAGE_NAME", str2);
                        // Posting through this.handler runs the fragment callback on that
                        // handler's thread instead of here.
                        handler.post(new FavoritesRunnable(this, 0));
                        return;
                    }
                    handler.post(new FavoritesRunnable(this, 1));
                    return;
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, is rethrown unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked at runtime, so the original throwable
        // propagates; the method never returns normally.
        throw (T) thrown;
    }
}
