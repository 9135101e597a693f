/*
 * Shows the error-report window and assembles the text of a report. The send and cancel buttons
 * share one listener class, told apart by mode 0 and 1, and a background send task starts as soon
 * as the window is created. buildReport joins these parts in order: an optional category, the
 * login when city data is initialized, the entered e-mail and description, device build fields,
 * and fixed flavor and version lines. After those come city and timetable details, and log
 * contents only when an exception is being reported.
 */
package pl.solroren.mobilempk.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.widget.Button;

import com.google.android.play.core.appupdate.b_2;

import app.ui.ErrorReportClickListener;
import app.ui.ErrorReportSendTask;
import app.util.AppLog;
import app.util.CityRelease;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

public class SendErrorReportActivity extends MyActivity {

	public static final int defaultMode = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.send_error_report_window);

		Button send = (Button) findViewById(R.id.send);
		send.setOnClickListener(new ErrorReportClickListener(this, defaultMode));

		Button cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(new ErrorReportClickListener(this, 1));

		new ErrorReportSendTask(this, this, defaultMode).execute();
	}

	/**
	 * Null email or content Editables are appended as the text "null" rather than failing, since
	 * StringBuilder.append accepts any object.
	 */
	public static String buildReport(Activity activity, Editable email, Editable content, boolean exception, String category) {
		StringBuilder builder = new StringBuilder();

		if (category != null) {
			builder.append("kategoria: ");
			builder.append(category);
			builder.append('\n');
		}

		// The login line is written only when CityRelease is initialized, so a report can still be
		// built before city data has loaded.
		if (CityRelease.isInitialized()) {
			builder.append("user: ");
			builder.append(CityRelease.getInstance(activity).settings.getStringValue("CFG_LOGIN"));
			builder.append('\n');
		}

		builder.append("e-mail: ");
		builder.append(email).append("\n");
		builder.append("opis: ");
		builder.append(content).append("\n");
		builder.append("manufacturer: ").append(Build.MANUFACTURER).append("\n");
		builder.append("model: ").append(Build.MODEL).append("\n");
		builder.append("product: ").append(Build.PRODUCT).append("\n");
		builder.append("OS: ").append(Build.VERSION.RELEASE).append("\n");
		builder.append("Flavor: gmsFlavor\n");
		builder.append("Version: 2.27.803\n");

		// Timetable lookups here may throw; catching Throwable lets the rest of the report,
		// including the logs, still be appended.
		try {
			if (CityRelease.isInitialized()) {
				builder.append("miasto: ").append(CityRelease.getInstance(activity).city.name).append("\n");
				builder.append("rozklad: ").append(CityRelease.getInstance(activity).getTimetable().fullVersion).append("\n");
				builder.append("rozklad: ").append(CityRelease.getInstance(activity).getTimetable().shortVersion).append("\n");
				// The PRO line is added only when b_2.x accepts this activity and the release
				// code.
				if (b_2.x(activity, app.util.AppUtils.getReleaseCode()))
					builder.append("abonament: PRO\n");
			}
		} catch (Throwable e) {
			// On any failure above, this fixed error line replaces whatever city lines were not
			// yet written; lines appended before the failure remain.
			builder.append("B\u0141\u0104D W POBIERANIU DANYCH O ROZK\u0141ADZIE\n");
		}

		if (exception) {
			builder.append("logi: \n");
			builder.append(AppLog.getInstance().readLog());
		}

		return builder.toString();
	}

}
