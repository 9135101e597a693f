/*
 * Runs one of two background jobs chosen by the constructor. Mode 0 sends the feedback form of
 * SendInfoActivity to the server, then shows a toast and closes the screen. Mode 1 asks the server
 * for the city's latest timetable version and, once finished, offers an update dialog when that
 * version is newer. runInBackground does the network work and onSuccess or onFinished react on the
 * UI side, both reading the shared updateAvailable field.
 */
package app.ui;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Toast;

import tasks.BackgroundTask;
import model.CityEntry;
import app.loader.TimetableStore;
import app.server.ServerClient;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.CityRelease;
import app.util.City;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.SendErrorReportActivity;
import pl.solroren.mobilempk.ui.SendInfoActivity;
import pl.solroren.mobilempk.ui.StartActivity;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

public final class FeedbackSendTask extends BackgroundTask {
	public final MyActivity activity;
	public final int mode;
	/**
	 * Has two meanings: in mode 0, whether logs go into the report; in mode 1, whether a newer
	 * timetable was found.
	 */
	public boolean updateAvailable;

	public FeedbackSendTask(SendInfoActivity activity, Activity loader, boolean addLogs) {
		super(R.string.dataSending, false, true, false, loader, true);
		this.activity = activity;
		this.updateAvailable = addLogs;
		mode = 0;
	}

	public FeedbackSendTask(StartActivity activity, StartActivity startActivity) {
		super(true, false, startActivity, null, true);
		this.activity = activity;
		mode = 1;
	}

	@Override
	public void onFinished() {
		switch (mode) {
			case 1:
				if (this.updateAvailable) {
					UiUtils.showResourceDialog((StartActivity) this.activity, R.string.newUpdate, R.string.update, new CallbackAdapter(4, this), R.string.cancel, null);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onSuccess() {
		switch (mode) {
			case 0:
				dismissProgress();
				SendInfoActivity a = (SendInfoActivity) this.activity;
				Toast.makeText(a, R.string.fidbackSent, Toast.LENGTH_LONG).show();
				a.finish();
				break;
			default:
				super.onSuccess();
				break;
		}

	}

	@Override
	public final void runInBackground() throws Exception {
		switch (mode) {
			case 0:
				SendInfoActivity a = (SendInfoActivity) this.activity;
				String message = SendErrorReportActivity.buildReport(a,
						((EditText) a.findViewById(R.id.mail)).getText(),
						((EditText) a.findViewById(R.id.description)).getText(),
						this.updateAvailable, "Brak kategorii");
				new ServerClient().reportError(message, AppUtils.getDeviceId(a));
				break;
			default:
				StartActivity startActivity = (StartActivity) this.activity;
				// Any failure before the result is stored is only logged, so updateAvailable stays
				// false and no dialog follows.
				try {
					boolean updateAvailable = false;

					CityRelease cityRelease = CityRelease.getInstance(startActivity);
					City city = cityRelease.city;
					CityEntry ci = TimetableStore.readHeader(TimetableStore.cityDir(startActivity, city.cityId), city);

					// Any higher number counts as newer, e.g. server 12 over local 11; an equal or
					// lower one means no update.
					int v = new ServerClient().fetchUpdate(city.cityId, ci.dbVersion, startActivity).version;
					if (v > ci.dbVersion)
						updateAvailable = true;
					this.updateAvailable = updateAvailable;
					AppUtils.storeCurrentTime(startActivity, "CFG_LAST_UPDATE_CHECK_DATE");
				} catch (Throwable e) {
					AppLog.getInstance().logThrowable(e);
				}
				break;
		}

	}
}
