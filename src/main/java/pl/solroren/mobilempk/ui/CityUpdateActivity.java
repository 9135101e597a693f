/*
 * Downloads and installs city timetable archives, and runs the screen that lists cities to
 * download or update. A partial update moves the live city folder to rootDir/tmp, extracts the new
 * files over it, checks the files listed in nc.txt, deletes the rest and moves the folder back.
 * Any failure there restores the folder and falls back to fetching and installing the full update.
 * A full install extracts into a fresh tmp folder, parks the old version in tmp_<id>, carries over
 * its usr folder, swaps tmp into place and deletes the old copy. Progress goes to an IntListener
 * in shares of the archive size. Without PARAM_CHECK_UPDATES, a location provider and the server
 * city list feed offerNearestCity, which offers the nearest city not yet installed.
 */
package pl.solroren.mobilempk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StatFs;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.e_2;

import app.map.GpsRequestCallback;

import com.google.android.gms.internal.ads.iq0;
import com.google.android.gms.internal.play_billing.MapHelper;
import com.google.android.material.textfield.ViewClickListener;

import app.callbacks.NoOpDialogListener;
import callbacks.StorageChangeListener;

import app.util.AdManager;
import app.util.ChunkedByteBuffer;
import app.util.IntListener;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.SegmentInputStream;
import app.util.StorageException;
import app.util.UiUtils;
import app.util.UtilFunctions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.dialog.DialogBuilder;

import model.City;
import model.CityEntry;
import model.LineDirection;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyExpandableListActivity;

import serial.Serializer;

import app.loader2.LoaderDialogHolder;

import app.ui.SearchTask;
import app.ui.CityDownloadAdapter;
import app.ui.CityUpdateTask;
import app.ui.CityUpdateListAdapter;

import tasks.BackgroundTask;

import app.loader.TimetableStore;
import app.server.ServerClient;

public class CityUpdateActivity extends MyExpandableListActivity {

	public static final int UNSET_INT = 0;

	/**
	 * Created only when PARAM_CHECK_UPDATES is absent. It is set to null once the nearest-city
	 * offer runs, so every use checks for null.
	 */
	public GpsRequestCallback locationProvider;
	/**
	 * These pending fields hold whichever input reached offerNearestCity first, the location fix
	 * or the city list, until the other one arrives.
	 */
	public Integer pendingLatitude;
	public Integer pendingLongitude;
	public List pendingCities;

	public static void installPartialUpdate(City cityInfo, File rootDir,
											IntListener onDone, Context context) throws Exception {
		ServerClient sc = new ServerClient();

		// The archive is fetched once up front. When the city is not a partial update, this same
		// buffer goes straight to installFullUpdate.
		ChunkedByteBuffer data = sc.fetchFile(cityInfo.dataFile, onDone);
		// partialOk becomes true only on the single success path. cityMoved records that the live
		// folder now sits in tmp, so the fallback knows to move it back.
		boolean partialOk = false;
		boolean cityMoved = false;
		if (cityInfo.partialUpdate) {
			// any failure below falls back to the full update
			partialInstall:
			try {
				File cmpDestDir = new File(rootDir, "tmp");
				File srcCityDir = new File(rootDir, Integer.toString(cityInfo.id));
				// tmp must be absent or fully deleted before the city folder is moved there, so
				// leftovers from an earlier run cannot mix with the city's files.
				if (!cmpDestDir.exists() || AppUtils.deleteRecursively(cmpDestDir)) {
					if (srcCityDir.exists()) {
						if (AppUtils.moveRecursive(srcCityDir, cmpDestDir)) {
							cityMoved = true;
							// Every extracted entry name goes into the set of files to keep.
							HashSet<String> toIgnore = extractCityArchive(data, cmpDestDir, onDone);

							// Each non-blank line of nc.txt reads "name;size" and names an old
							// file that must still exist in tmp with exactly that length. For
							// example, "a.dat;120" keeps a.dat only if it is 120 bytes long. A
							// malformed line throws, which the catch below turns into the
							// full-update fallback.
							String[] nc_f_content =
									AppUtils.readText(new File(cmpDestDir, "nc.txt")).split("\n");
							for (String lineContent : nc_f_content) {
								if (lineContent.trim().length() == 0) {
									continue;
								}
								String[] txt = lineContent.split(";");
								String fName = txt[0];
								long fSize = Long.parseLong(txt[1]);

								File fm = new File(cmpDestDir, fName);
								if (!fm.exists() || fm.length() != fSize) {
									AppLog.getInstance().logWarning("Bledny rozmiar pliku: " + fName);

									// The folder is moved back before leaving, and the labeled
									// break exits the try with partialOk still false.
									AppUtils.moveRecursive(cmpDestDir, srcCityDir);

									break partialInstall;
								}
								toIgnore.add(fName);
							}
							// nc.txt itself is taken out of the keep set, so it is deleted along
							// with the other unlisted files.
							toIgnore.remove("nc.txt");

							// delete files that are neither extracted nor listed in nc.txt
							File[] tmpFiles = cmpDestDir.listFiles();
							if (tmpFiles == null) {
								tmpFiles = new File[0];
							}
							for (File file : tmpFiles) {
								// Only regular files directly in tmp are considered;
								// subdirectories are left as they are.
								if (!file.isFile()) {
									continue;
								}
								String fName = file.getName();
								if (!toIgnore.contains(fName) && !file.delete()) {
									AppLog.getInstance().logWarning("Nie udalo sie usunac pliku: " + fName);

									AppUtils.moveRecursive(cmpDestDir, srcCityDir);

									break partialInstall;
								}
							}

							if (AppUtils.moveRecursive(cmpDestDir, srcCityDir)) {// move
								// On success the whole archive size is reported in one step.
								onDone.onValue(data.size());
								partialOk = true; // this is only success exit
							} else {
								AppLog.getInstance().logWarning(
										"2131951751" + cmpDestDir.getAbsolutePath());
							}
						} else {
							AppLog.getInstance().logWarning(
									"Nie udało się zmienić nazwy katalogu: "
											+ srcCityDir.getAbsolutePath());
						}
					} else {
						AppLog.getInstance().logWarning("Brak katalogu z miastem: " + srcCityDir.getAbsolutePath());
					}
				} else {
					AppLog.getInstance().logWarning("Nie udalo sie usunac katalogu: " + cmpDestDir.getAbsolutePath());
				}
			} catch (Exception e) {
				AppLog.getInstance().logThrowable(e);
			}

			// installFullUpdate deletes rootDir/tmp, so a city folder still parked there is moved
			// back first. The full update's archive is then fetched without a progress listener
			// and installed.
			if (!partialOk) {
				AppLog.getInstance().logWarning("Nie udalo sie zainstalowac czastkowej aktualizacji "
						+ cityInfo.fromVersion + " - " + cityInfo.version);

				File tmpDir = new File(rootDir, "tmp");
				if (cityMoved && tmpDir.exists()) {
					AppUtils.moveRecursive(tmpDir, new File(rootDir, Integer.toString(cityInfo.id)));
				}

				City cInf2 = cityInfo.fullUpdate;
				ChunkedByteBuffer d2 = sc.fetchFile(cInf2.dataFile, null);
				installFullUpdate(cInf2, rootDir, d2, onDone, context);
			}
			// This return keeps the partial path from falling through to a second full install.
			return;
		}
		installFullUpdate(cityInfo, rootDir, data, onDone, context);
	}

	public static HashSet<String> extractCityArchive(ChunkedByteBuffer compressedData,
													  File cmpDestDir, IntListener onDone)
			throws FileNotFoundException {
		try {
			// Free space is measured on the grandparent of the target folder, which for
			// rootDir/tmp is the folder that holds rootDir.
			StatFs stats = new StatFs(
					cmpDestDir.getParentFile().getParentFile().getAbsolutePath());

			// CHECK FREE SPACE
			File customRootDir = new File(cmpDestDir.getParentFile().getParentFile().getAbsolutePath());

			long availableSpace = customRootDir.getUsableSpace();

			// Each entry counts at least minSize, which is the block size capped at 4096. With a
			// 4096-byte block, entries of 100 and 10000 bytes count 4096 + 10000 = 14096. An
			// unknown size, reported as -1, also counts as minSize.
			long minSize = Math.min(stats.getBlockSize(), 4096);
			long zipSize = 0;

			SegmentInputStream sis1 = new SegmentInputStream(compressedData);
			// Both passes skip the same 34 leading bytes of the buffer before reading it as a zip
			// stream.
			Serializer.skip(sis1, 34L);
			ZipInputStream zipReader1 = new ZipInputStream(sis1);

			// The first pass reads entry headers only, to total the sizes and count the entries.
			// That stream is used up, so a second SegmentInputStream is built for extraction.
			int connunt = 0;
			try {
				ZipEntry zipEntry;
				while ((zipEntry = zipReader1.getNextEntry()) != null) {
					zipSize += Math.max(zipEntry.getSize(), minSize);
					connunt++;
					zipReader1.closeEntry();
				}
			} finally {
				zipReader1.close();
			}

			// At least 1024 bytes must remain free beyond the estimated total.
			if (availableSpace < zipSize + 1024) {
				UtilFunctions.throwIoChecked("NO SPACE LEFT ON DEVICE");
				return null;
			}

			// OK PROCEED
			HashSet<String> result = new HashSet<>();
			SegmentInputStream sis2 = new SegmentInputStream(compressedData);
			Serializer.skip(sis2, 34L);
			ZipInputStream zipReader2 = new ZipInputStream(sis2);
			try {
				ZipEntry zipEntry;
				byte[] data = new byte[8192];
				// Each extracted entry reports an equal share of the buffer size. For example,
				// 1,000,000 bytes over 8 entries reports 125,000 per entry; integer division drops
				// any remainder.
				int shift = compressedData.size() / connunt;
				while ((zipEntry = zipReader2.getNextEntry()) != null) {
					String name = zipEntry.getName();
					result.add(name);

					File destFile = new File(cmpDestDir, zipEntry.getName());

					// Canonical paths turn an entry name such as "../x" into a path outside the
					// target folder, and such an entry throws IllegalStateException before any
					// file is written.
					if (!destFile.getCanonicalPath().startsWith(cmpDestDir.getCanonicalPath() + File.separator)) {
						throw new IllegalStateException("Zip path file error");
					}

					BufferedOutputStream destination =
							new BufferedOutputStream(new FileOutputStream(destFile), 8192);
					try {
						int count;
						while ((count = zipReader2.read(data)) != -1) {
							destination.write(data, 0, count);
						}
					} finally {
						// The entry and the output file are closed even when a write fails.
						zipReader2.closeEntry();
						destination.flush();
						destination.close();
					}
					onDone.onValue(shift);
				}
			} finally {
				zipReader2.close();

			}
			return result;
		} catch (Throwable t) {
			// Any Throwable, checked or not, is rethrown unchanged, even though only
			// FileNotFoundException is declared.
			throw sneakyThrow(t);
		}
	}

	public static void installFullUpdate(City cityInfo, File rootDir,
										 ChunkedByteBuffer data, IntListener onDone, Context context) {
		try {
			File cmpDestDir = new File(rootDir, "tmp");
			// A failure to delete an old tmp folder is only logged before the folder is created
			// again.
			if (cmpDestDir.exists() && !AppUtils.deleteRecursively(cmpDestDir)) {
				AppLog.getInstance().logWarning("Nie udalo sie usunac katalogu: " + cmpDestDir.getAbsolutePath());
			}
			AppUtils.createDirectoryWithRetry(cmpDestDir);

			extractCityArchive(data, cmpDestDir, onDone);

			File srcCityDir = new File(rootDir, Integer.toString(cityInfo.id));
			// tmp_<id> holds the previous version during the swap, so it can be restored if the
			// final move fails.
			File destCityDir = new File(rootDir, "tmp_" + cityInfo.id);

			if (destCityDir.exists()) {
				AppUtils.deleteRecursively(destCityDir);
			}

			// srcCityDir -> destCityDir
			if (srcCityDir.exists() && !AppUtils.moveRecursive(srcCityDir, destCityDir)) {
				String message =
						String.format(context.getString(R.string.folderDeleteError),
								srcCityDir.getAbsolutePath());
				UtilFunctions.throwIoChecked(message);
				return;
			}

			// keep the user folder of the previous version
			File nucDir2 = new File(destCityDir, "usr");
			if (nucDir2.exists()) {
				File tmpNucDir2 = new File(cmpDestDir, "usr");
				if (!AppUtils.moveRecursive(nucDir2, tmpNucDir2)) {
					String message =
							String.format(context.getString(R.string.folderChangeError), nucDir2.getAbsolutePath(),
									tmpNucDir2.getAbsolutePath());
					throw new StorageException(message);
				}
			}

			// If the new tree cannot be moved into place, the previous version is moved back from
			// tmp_<id> before StorageException is thrown.
			if (!AppUtils.moveRecursive(cmpDestDir, srcCityDir)) { // tmp -> newCity
				String message =
						String.format(context.getString(R.string.folderChangeError), cmpDestDir.getAbsolutePath(),
								srcCityDir);
				if (destCityDir
						.exists()) { // restore previous version
					AppUtils.moveRecursive(destCityDir, srcCityDir);
				}
				throw new StorageException(message);
			}

			if (destCityDir.exists()) { // remove previous version
				// Deleting the old copy reports the archive size divided by its file count for
				// each file. For example, 600,000 bytes over 200 files reports 3,000 per file.
				// With zero files the step is 0.
				int numFiles = data.size();
				int countFiles = AppUtils.countFiles(destCityDir);
				AppUtils.deleteContents(destCityDir, onDone,
						countFiles == 0 ? 0 : numFiles / countFiles);
				if (!destCityDir.delete()) {
					AppUtils.deleteWithRetry(destCityDir);
				}
				return;
			}
			// When there was no previous version, the whole size is reported at once.
			onDone.onValue(data.size());
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public static void showStorageChangeDialog(final Context context, String message) {
		DialogBuilder b = new DialogBuilder(context);
		// The changeStorageMemory text is appended to the caller's message. The dialog offers
		// Cancel, and Change, which is handled by StorageChangeListener.
		message = new StringBuilder(message).append(context.getString(R.string.changeStorageMemory)).toString();
		e_2 params = (e_2) b.params;
		params.g = message;
		params.n = true;
		b.setNegativeButton(R.string.cancel, new NoOpDialogListener(3));
		b.setPositiveButton(R.string.change,
				new StorageChangeListener(context, 2));
		b.create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_update);

		Intent intent = getIntent();
		// The same extra is read again below. Here it goes to SearchTask, while the content stays
		// hidden and the download button disabled behind the spinner.
		boolean selectNewCity = intent.getBooleanExtra("PARAM_CHECK_UPDATES", false);

		iq0 spinner =
				new iq0(null, this, true,
						R.string.loadingFromServer, false);
		findViewById(R.id.content).setVisibility(View.GONE);
		findViewById(R.id.download).setEnabled(false);
		((ViewGroup) findViewById(R.id.progressHolder))
				.addView((View) spinner.B);

		SearchTask task = new SearchTask(this, this, spinner, selectNewCity, UNSET_INT);
		task.execute();

		selectNewCity = false;

		intent = getIntent();
		// In update mode the title changes, the download button is wired and an ad is loaded.
		// Otherwise the button is hidden and location tracking is set up for the nearest-city
		// offer.
		if (intent.getBooleanExtra("PARAM_CHECK_UPDATES", false)) {
			selectNewCity = true;

			setTitle(R.string.updates);
		}

		Button download = (Button) findViewById(R.id.download);
		if (selectNewCity) {
			download.setOnClickListener(new ViewClickListener(6, this));
			AdManager.loadAdForActivity(this);
		} else {
			download.setVisibility(View.GONE);
			locationProvider = new GpsRequestCallback(this);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// The location provider is stopped while paused and restarted in onResume. It may already
		// be null after the offer was made.
		if (locationProvider != null) {
			locationProvider.stop(this);
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (locationProvider != null) {
			locationProvider.onPermissionResult(this, requestCode, permissions,
					grantResults);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (locationProvider != null) {
			locationProvider.start(this, false);
		}
	}

	@Override
	public final void onChildSelected(int groupPosition, int childIndex) {
		City city =
				(City) ((CityDownloadAdapter) getExpandableAdapter()).getChild(groupPosition, childIndex);
		if (city == null) {
			return;
		}
		// A child city marks its parent instead, so the download covers the top-level city.
		if (city.parentCity == null) {
			city.checked = true;
		} else {
			city.parentCity.checked = true;
		}
		downloadSelectedCities();
	}

	public final void downloadSelectedCities() {
		Set<City> setToUpdate = new HashSet<>();
		if (getExpandableAdapter() == null) {
			return;
		}

		// Installed cities are keyed by id, so their dbVersion can be compared with line versions.
		Map<Integer, CityEntry> existingCities = new HashMap<>();
		for (CityEntry cityEntry : (List<CityEntry>) TimetableStore
				.loadAllCities(this)) {
			existingCities.put(cityEntry.city.cityId, cityEntry);
		}

		List<City> elems;
		// CityDownloadAdapter holds groups of cities, which are flattened here;
		// CityUpdateListAdapter holds a flat list.
		if (getExpandableAdapter() instanceof CityDownloadAdapter) {
			List<? extends List<City>> childsList = ((CityDownloadAdapter) getExpandableAdapter()).groups;
			elems = new ArrayList<>();
			for (List<City> childs : childsList) {
				elems.addAll(childs);
			}
		} else {
			elems = ((CityUpdateListAdapter) getExpandableAdapter()).groups;
		}

		int size = 0;
		// A city with any checked line is always added to the set. It becomes checked itself only
		// if it is not installed or its installed dbVersion is older than that line's version;
		// dbVersion 5 against line version 7 sets it checked.
		for (City elem : elems) {
			if (elem.lines != null) {
				for (LineDirection ld : (List<LineDirection>) elem.lines) {
					if (ld.checked) {
						CityEntry cityEntry = existingCities.get(elem.id);
						if (cityEntry == null || cityEntry.dbVersion < ld.version) {
							elem.checked = true;
						}

						setToUpdate.add(elem);
					}
				}
			}
			// Only checked cities without a parent add to the size total.
			if (elem.checked && elem.parentCity == null) {
				setToUpdate.add(elem);
				size += elem.size;
			}
		}

		if (setToUpdate.isEmpty()) {
			String message = getString(R.string.noCitySelected);

			UiUtils.showMessageDialog(message, this, null);
			return;
		}

		// Usable space must be at least twice the total size: a 50,000,000 total needs 100,000,000
		// free.
		if (TimetableStore.getDataStore(this).getUsableSpace() < (size * 2)) {
			String message =
					getString(R.string.noFreeSpaceIn) + " "
							+ TimetableStore.getDataStore(this).getAbsolutePath();

			UiUtils.showMessageDialog(message, this, null);
			return;
		}

		iq0 spinner =
				new iq0(null, this, false,
						R.string.loadingFromServer, false);
		((ViewGroup) findViewById(R.id.progressHolder))
				.addView((View) spinner.B);
		findViewById(R.id.content).setVisibility(View.GONE);
		findViewById(R.id.download).setEnabled(false);

		BackgroundTask task = new CityUpdateTask(this, this, spinner, new HashSet<>(setToUpdate));
		task.setProgressMax(size * 3);
		task.execute();
	}

	public final City findNearestCity(final Integer userLat, final Integer userLong,
										 List cities) {
		Set<Integer> alreadyInstalled = new HashSet<>();
		// Cities already installed are skipped, as are cities without coordinates.
		for (app.util.City cityInfo : (List<app.util.City>) TimetableStore.listCityDirs(this)) {
			alreadyInstalled.add(cityInfo.cityId);
		}

		City nearestCity = null;
		double nearestDistance = Double.MAX_VALUE;
		City warsaw = null;

		for (City city : (List<City>) cities) {
			if (city.longitude == null || city.latitude == null) {
				continue;
			}
			if (alreadyInstalled.contains(city.id)) {
				continue;
			}
			// The city with id 18 is remembered only if it passed both filters above.
			if (city.id == 18) {
				warsaw = city;
			}

			double distance =
					MapHelper.s(MapHelper.T(city.latitude),
							MapHelper.Q(city.longitude), userLat, userLong);

			// The first candidate is always taken. A child city is replaced by its parent, while
			// the distance is still measured to the child.
			if (nearestCity == null || distance < nearestDistance) {
				nearestCity = city.parentCity == null ? city : city.parentCity;
				nearestDistance = distance;
			}
		}

		// Nothing is offered when no candidate exists or the closest one is farther than 30_000.
		if (nearestDistance > 30_000 || nearestCity == null) {
			return null;
		}

		int cId = nearestCity.id;
		// A nearest city with id 6 or 15 is swapped for the remembered city with id 18, which is
		// null if that city was not a candidate.
		if (cId == 6 || cId == 15) {
			return warsaw;
		}

		return nearestCity;
	}

	public static void offerNearestCity(CityUpdateActivity selfWeak,
									 Integer userLat, Integer userLong, List cities) {
		// The lock on the activity serializes calls that bring the location and the city list
		// separately. A null argument keeps the value stored earlier, and the offer goes ahead
		// only once a latitude, a longitude and a list are all present.
		synchronized (selfWeak) {
			try {
				if (userLat != null) {
					selfWeak.pendingLatitude = userLat;
					selfWeak.pendingLongitude = userLong;
				}
				if (cities != null) {
					selfWeak.pendingCities = cities;
				}
				if (selfWeak.pendingLatitude == null ||
						selfWeak.pendingLongitude == null) {
					return;
				}
				if (selfWeak.pendingCities == null) {
					return;
				}

				cities = selfWeak.pendingCities;

				// Clearing the list and dropping the provider means later calls return early, so
				// the offer is made at most once.
				selfWeak.pendingCities = null;
				selfWeak.locationProvider.stop(selfWeak);
				selfWeak.locationProvider = null;

				City city =
						selfWeak.findNearestCity(selfWeak.pendingLatitude, selfWeak.pendingLongitude, cities);
				if (city != null) {
					// Yes hands the city to LoaderDialogHolder; No has no listener.
					UiUtils.showAlertDialog(selfWeak,
							selfWeak.getString(R.string.doYouWantInstallNearCity,
									city.name), R.string.yes,
							new LoaderDialogHolder(5, selfWeak, city), R.string.no, null, null,
							null, null);
				}
			} catch (Throwable exc) {
				// Failures are logged and not passed to the caller.
				AppLog.getInstance().logThrowable(exc);
			}
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the throwable is thrown as it is with no check. Callers see
		// T as RuntimeException, and the declared return type lets them write "throw
		// sneakyThrow(t)" so the compiler treats the path as ending.
		throw (T) thrown;
	}
}
