/*
 * Runs a city timetable update in the background and then reports the outcome on the update
 * screen. runInBackground installs the checked city updates and downloads each checked line
 * direction into that city's user folder, recording it in the folder's list file. It then reloads
 * the widgets for the city. Any failure is rethrown unchanged, so onError can pick a dialog by the
 * throwable's type and message. onSuccess either restarts the app at the splash screen with the
 * last processed city or just closes the activity.
 */
package app.ui;

import android.content.Intent;

import com.google.android.gms.internal.ads.iq0;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

import app.loader.TimetableStore;
import model.City;
import model.LineDirection;
import prefs.AppPreferences;
import app.server.ServerClient;
import tasks.BackgroundTask;
import text.StringUtils;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.CityRelease;
import app.util.StorageException;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.CityUpdateActivity;
import pl.solroren.mobilempk.ui.SplashScreen;
import pl.solroren.mobilempk.ui.widget.WidgetProvider;

public final class CityUpdateTask extends BackgroundTask {
    /**
     * A HashSet has no iteration order, so which city is processed last is not fixed, and that
     * city is the one that ends up in selectedCityId.
     */
    public final HashSet pendingCities;
    public final CityUpdateActivity cityActivity;
    public int selectedCityId;

    public CityUpdateTask(CityUpdateActivity activity, CityUpdateActivity parent, iq0 callback, HashSet pendingCities) {
        super(false, true, parent, callback, true);
        this.selectedCityId = 0;
        this.cityActivity = activity;
        this.pendingCities = pendingCities;
    }

    @Override // app.task.BackgroundTask
    public final void onError(Throwable throwable) {
        // Each handled case in this method dismisses the progress display, shows its own dialog
        // and logs the throwable instead of passing it to the default handler.
        if (throwable instanceof FileNotFoundException) {
            dismissProgress();
            int[] colors = UiUtils.linePanelColors;
            UiUtils.showErrorDialogSafe(this.cityActivity, this.cityActivity.getString(R.string.updateError1));
            AppLog.getInstance().logThrowable(throwable);
            return;
        }
        Collator collator = AppUtils.collator;
        // A storage failure is recognised by its type or by the "Can't create folder " message
        // prefix. The dialog for changing the store is shown only when external data storage is
        // enabled ("1"); otherwise the default handling applies.
        if (throwable instanceof StorageException
                || (throwable.getMessage() != null && throwable.getMessage().startsWith("Can't create folder "))) {
            if ("1".equals(AppPreferences.getPreferences(this.cityActivity).getString("CFG_USE_EXTERNAL_DATA_STORE", null))) {
                dismissProgress();
                CityUpdateActivity.showStorageChangeDialog(this.cityActivity, throwable.getMessage());
                AppLog.getInstance().logThrowable(throwable);
                return;
            }
            super.onError(throwable);
        } else if (throwable instanceof OutOfMemoryError) {
            dismissProgress();
            int[] colors = UiUtils.linePanelColors;
            UiUtils.showMessageDialog(this.cityActivity.getString(R.string.outOfMemoryError), this.cityActivity, null);
            AppLog.getInstance().logThrowable(throwable);
        } else if (!(throwable instanceof IOException) || throwable.getMessage() == null || !throwable.getMessage().toUpperCase().contains("NO SPACE LEFT ON DEVICE")) {
            super.onError(throwable);
        } else {
            dismissProgress();
            int[] colors = UiUtils.linePanelColors;
            UiUtils.showMessageDialog(this.cityActivity.getString(R.string.noSpaceLeft), this.cityActivity, null);
            AppLog.getInstance().logThrowable(throwable);
        }
    }

    @Override // app.task.BackgroundTask
    public final void onSuccess() {
        dismissProgress();
        // A restart happens only when some city was processed and the screen was not opened just
        // to check for updates, and it relaunches the splash screen with that city id. The
        // activity is finished either way.
        if (this.selectedCityId != 0 && !this.cityActivity.getIntent().getBooleanExtra("PARAM_CHECK_UPDATES", false)) {
            CityRelease.release();
            Intent intent = new Intent(this.cityActivity, SplashScreen.class);
            // The splash screen starts in a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("PARAM_CHANGE_CITY_ID", this.selectedCityId);
            this.cityActivity.startActivity(intent);
        }
        this.cityActivity.finish();
    }

    @Override // app.task.BackgroundTask
    public final void runInBackground() throws Exception {
        try {
            boolean isSelectedCityInList = false;
            Iterator it = this.pendingCities.iterator();
            while (it.hasNext()) {
                City city = (City) it.next();
                // Only cities the user ticked get their partial update installed, but the ticked
                // lines of an unticked city are still downloaded below.
                if (city.checked) {
                    CityUpdateActivity.installPartialUpdate(city, TimetableStore.getRootDir(this.cityActivity), this, this.cityActivity);
                }
                // Records whether the currently loaded city is among those updated, so it can be
                // reloaded after the loop.
                if (CityRelease.isInitialized() && city.id == CityRelease.getInstance(this.cityActivity).city.cityId) {
                    isSelectedCityInList = true;
                }
                if (city.lines != null) {
                    new ServerClient();
                    ArrayList list = city.lines;
                    int size = list.size();
                    int index = 0;
                    while (index < size) {
                        LineDirection lineDirection = (LineDirection) list.get(index);
                        index++;
                        // Each ticked direction is fetched with command "21", with its lineId as
                        // elemId. The auth token defaults to an empty string when none is stored.
                        if (lineDirection.checked) {
                            int unset = CityUpdateActivity.UNSET_INT;
                            String authToken = CityRelease.getInstance(this.cityActivity).settings.getStringValueOrDefault("CFG_AUTH_TOKEN", "");
                            File cityDir = new File(TimetableStore.getRootDir(this.cityActivity), Integer.toString(lineDirection.cityId));
                            File userDir = new File(cityDir, "usr");
                            AppUtils.createFolder(userDir);
                            int elementId = lineDirection.lineId;
                            Hashtable params = new Hashtable<>();
                            params.put("cmd", "21");
                            params.put("Mmpk-Auth-Token", authToken);
                            params.put("elemId", Integer.toString(elementId));
                            byte[] data = ServerClient.readResponse(ServerClient.postCommand(ServerClient.COMMAND_URL, params,
                                    null));
                            AppUtils.writeBytes(new File(userDir, StringUtils.concat(new StringBuilder(), lineDirection.name, ".sch")), data);
                            // Rewrite the user list, replacing any previous entry for this element
                            StringBuilder builder = new StringBuilder();
                            File listFile = new File(userDir, "lst.txt");
                            if (listFile.exists()) {
                                for (String line : AppUtils.readText(listFile).split("\n")) {
                                    // The trailing semicolon keeps the match exact: for lineId 12
                                    // the entry "12;A;x" is dropped but "120;B;y" is kept. Blank
                                    // lines left by the split are dropped too.
                                    if (line.length() > 0 && !line.startsWith(lineDirection.lineId + ";")) {
                                        builder.append(line);
                                        builder.append("\n");
                                    }
                                }
                            }
                            // The new entry lineId;name;signature is appended last with no
                            // trailing newline, so the file ends with the most recently downloaded
                            // direction.
                            String content = builder.append(lineDirection.lineId).append(';').append(lineDirection.name).append(';')
                                    .append(lineDirection.signature).toString();
                            Writer writer = new FileWriter(listFile);
                            try {
                                writer.write(content);
                            } finally {
                                writer.close();
                            }
                        }
                    }
                }
                // Runs for every pending city whether or not anything in it was ticked, and the
                // last city seen becomes selectedCityId.
                WidgetProvider.sendReloadBroadcast(this.cityActivity, city.id);
                this.selectedCityId = city.id;
            }
            // If a city is already loaded, it is reinitialised only when it was in the pending
            // set; otherwise it is left as it is.
            if (CityRelease.isInitialized()) {
                if (isSelectedCityInList) {
                    CityRelease.initFromActivity(CityRelease.getInstance(this.cityActivity).city, this.cityActivity);
                }
                return;
            }
            // With nothing loaded, the first city in the set is looked up and initialised. This
            // needs pendingCities to be non-empty, because next() on an empty set throws
            // NoSuchElementException.
            CityRelease.initFromActivity(app.util.City.findCity(this.cityActivity, ((City) this.pendingCities.iterator().next()).id), this.cityActivity);
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves this method unchanged, so the instanceof
            // checks in onError see the original type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged from a method that does not declare them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
