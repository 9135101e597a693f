/*
 * Runs one of six jobs as a BackgroundTask, with the overload that built it fixing the mode and
 * the progress message. runInBackground does the slow work, such as server commands, loading bikes
 * or deleting map files, and onSuccess then updates the UI for the same mode. Mode 1 hands its
 * result from the background step to onSuccess through the activity's busStops list. Mode 3's
 * onSuccess starts a new task in mode 2.
 */
package app.map;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;

import app.model.LineInfo;
import app.server.ServerClient;
import tasks.BackgroundTask;
import app.ui.AccountPreferenceClickListener;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.City;
import app.util.CityRelease;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.PreferencesAccountActivity;
import pl.solroren.mobilempk.ui.PreferencesMapActivity;
import pl.solroren.mobilempk.ui.SearchBikesActivity;
import pl.solroren.mobilempk.ui.map.AbstractMapActivity;
import pl.solroren.mobilempk.ui.map.MapDownloadActivity;

/**
 * The constructor overload fixes the mode, and arg holds the object that overload takes. Both
 * onSuccess and runInBackground switch on mode and cast arg to that type.
 */
public final class MapAndAccountTask extends BackgroundTask {
	public final int mode;
	public final Object arg;
	
	/**
	 * Mode 4, which logs the account out on the server and then resumes the preferences screen.
	 */
	public MapAndAccountTask(AccountPreferenceClickListener dttAct, Activity dttActivity) {
		super(R.string.loadingData, false, true, false, dttActivity, true);
		mode = 4;
		arg = dttAct;
	}

	@Override
	public void onSuccess() {
		switch(mode) {
			case 0: {
				dismissProgress();
				AbstractMapActivity activity = (AbstractMapActivity) arg;
				
				SelectedBusStop stop = activity.selectedPoint;
				// The selected point is applied again only when it carries a bus stop.
				if (stop!=null && stop.busStop!=null) {
					activity.setSelectedPoint(stop, 0d, 0d);

				}
				
				return;
			}
			case 1: {
				dismissProgress();
				MapDownloadActivity activity = (MapDownloadActivity) arg;
				ArrayList packages = activity.busStops;
				// An empty or missing package list shows the info message. Otherwise the package
				// whose city has the current city id is selected, and if none matches nothing is
				// selected.
				if (packages!=null && !packages.isEmpty()) {
					try {
						ArrayList items = activity.busStops;
						int currentCity = CityRelease.getInstance(activity).city.cityId;
						
						for (Object item: items) {
							City city = ((LineInfo) item).city;
							if (city.cityId == currentCity) {
								activity.selectCity(city);
								return;
							}
						}
					} catch (IOException e) {AppLog.getInstance().showErrorDialog(e, activity, true);}
				} else UiUtils.showMessage(activity, activity.getString(R.string.mapDownloadInfo2));
				
				return;
			}
			case 3: {
				dismissProgress();
				// After the device command succeeds, the activity taken from the listener's
				// payload serves as both progress activity and argument of a new mode 2 task.
				Activity activity1 = (Activity) ((ActionClickListener) ((com.android.billingclient.api.x_2) arg).A).payload;
				(new MapAndAccountTask(activity1, activity1)).execute();

				return;
			}
			case 4:
				dismissProgress();
				((AccountPreferenceClickListener) arg).parent.onResume();
				return;
			case 5:
				dismissProgress();
				Toast.makeText((PreferencesMapActivity) arg, R.string.mapCacheDeleted, Toast.LENGTH_SHORT).show();
				return;
			default:
				super.onSuccess();
				return;
		}
	}

	@Override
	public final void runInBackground() throws Exception {
		switch(mode) {
			case 0:
				SearchBikesActivity.loadBikes((AbstractMapActivity)arg);
				return;
			case 1: {
				ServerClient client = new ServerClient();
				LineInfo arbeit;
				
				MapDownloadActivity activity1 = (MapDownloadActivity) arg;
				Hashtable<String, String> data = new Hashtable<String, String>();
				// Requests the package file list for this device; the reply is one file name per
				// line.
				data.put("cmd", "9");
				data.put("devId", AppUtils.getDeviceId(activity1));
				String response = client.sendCommand(data, false);
				HashMap<Integer, LineInfo> infoMap = new HashMap<>();
				String[] paragraphs = response.split("\n");
				
				for (String line: paragraphs) {
					String s = line.trim();
					Matcher fileMatcher = ServerClient.FILE_NAME_PATTERN.matcher(s);
					// Lines that do not match the file name pattern are reported and skipped.
					if (!fileMatcher.find()) {
						AppLog.getInstance().reportError("Podano b\u0142\u0119dn\u0105 nazwe pliku "+s);
						continue;
					}
					
					int cityID = Integer.parseInt(fileMatcher.group(1));
					int zoom = Integer.parseInt(fileMatcher.group(2));
					// one entry per city and zoom level
					int offsetHolder = cityID*100+zoom;
					arbeit = infoMap.get(offsetHolder);
					if (arbeit == null) {
						arbeit = new LineInfo();
						arbeit.files = new ArrayList<>();
						arbeit.city = City.findCity(activity1, cityID);
						arbeit.zoom = zoom;
						// Version and size come from the first file line seen for each key; later
						// lines for the same key only add their names.
						arbeit.version = Integer.parseInt(fileMatcher.group(3));
						arbeit.size = Long.parseLong(fileMatcher.group(4));
						if (arbeit.city != null) {
							infoMap.put(offsetHolder, arbeit);
						} else {
							// A city id that findCity cannot resolve is skipped without being
							// cached, so every later line with that id looks it up again.
							continue;
						}  
					}
					
					arbeit.files.add(s);
				}
				
				ArrayList<LineInfo> packages = new ArrayList<>(infoMap.values());
				// The packages are sorted and stored on the activity so onSuccess can read them on
				// the UI thread.
				Collections.sort(packages, new androidx.viewpager2.widget.ListComparator(21));
				activity1.busStops = packages;
				return;
			}
			case 2:
				com.google.android.play.core.appupdate.b_2.Q((Activity)arg, false, null);
				return;
			case 3: {
				com.android.billingclient.api.x_2 task = (com.android.billingclient.api.x_2) arg;
				ActionClickListener action = (ActionClickListener) task.A;
				String imei = CityRelease.getInstance((Activity) action.payload).settings.getStringValue("CFG_AUTH_TOKEN");
				ServerClient client = new ServerClient();
				// The device id sent is the entry at index task.z in the listener's target list,
				// and the auth token comes from settings.
				String oi = (String) ((List) action.target).get(task.z);
				Hashtable<String, String> data = new Hashtable<String, String>();
				data.put("cmd", "18");
				data.put("Mmpk-Auth-Token", imei);
				data.put("devId", oi);
				client.sendCommand(data, true);
				return;
			}
			case 4: {
				ServerClient client = new ServerClient();
				PreferencesAccountActivity activity = ((AccountPreferenceClickListener)arg).parent;
				// A missing token is sent as an empty string.
				String imei = CityRelease.getInstance(activity).settings.getStringValueOrDefault("CFG_AUTH_TOKEN", "");
				Hashtable<String, String> data = new Hashtable<String, String>();
				data.put("cmd", "27");
				data.put("Mmpk-Auth-Token", imei);
				client.sendCommand(data, true);
				// Login, token and user id are cleared only after sendCommand returns; if it
				// throws, the exception leaves runInBackground and the stored account stays.
				CityRelease.getInstance(activity).settings.putStringValue("CFG_LOGIN", null);
				CityRelease.getInstance(activity).settings.putStringValue("CFG_AUTH_TOKEN", null);
				CityRelease.getInstance(activity).settings.putStringValue("CFG_USER_ID", null);
				return;
			}
			default: {
				File mapFolder = CityRelease.getMapDataFolder((PreferencesMapActivity)arg);
				// The progress maximum is set to the file count before deleteContents receives
				// this task, then the folder itself is removed, with deleteWithRetry used when
				// delete returns false.
				setProgressMax(AppUtils.countFiles(mapFolder));
				AppUtils.deleteContents(mapFolder, this, 1);
				if (!mapFolder.delete()) AppUtils.deleteWithRetry(mapFolder);
				return;
			}
		}
	}
	
	/**
	 * Mode 1, which builds the map package list.
	 */
	public MapAndAccountTask(MapDownloadActivity dttObj, MapDownloadActivity dttActivity) {
		super(R.string.loadingFromServer, false, true, dttActivity);
		mode = 1;
		arg = dttObj;
	}
	
	/**
	 * Mode 5, which deletes the map data folder and then shows a toast.
	 */
	public MapAndAccountTask(PreferencesMapActivity dttAct, Activity dttActivity) {
		super(R.string.deletingData, false, false, false, dttActivity, true);
		mode = 5;
		arg = dttAct;
	}
	
	/**
	 * Mode 2; the first parameter is the progress activity and the second becomes arg, the reverse
	 * of the order in the other overloads.
	 */
	public MapAndAccountTask(Activity dttActivity, Activity dttObj) {
		super(R.string.loadingFromServer, false, true, false, dttActivity, true);
		mode = 2;
		arg = dttObj;
	}
	
	/**
	 * Mode 3, which sends the command for one listed device.
	 */
	public MapAndAccountTask(com.android.billingclient.api.x_2 dttTask, Activity dttActivity) {
		super(R.string.pleaseWait, false, true, false, dttActivity, true);
		mode = 3;
		arg = dttTask;
	}
	
	/**
	 * Mode 0, which loads bikes for the map.
	 */
	public MapAndAccountTask(AbstractMapActivity dttObj, AbstractMapActivity dttActivity) {
		super(R.string.loadingData, false, true, dttActivity);
		mode = 0;
		arg = dttObj;
	}
}
