/*
 * Handles the buttons of the connection edit screen, choosing the action by the mode given at
 * construction. Mode 0 checks the form, finds or creates the connection rule, writes the fields
 * into it and closes with RESULT_OK. Mode 1 closes without saving. Mode 2 opens the line picker,
 * and modes 3, 4 and any other mode open one of the activity's selection dialogs, with dialog
 * errors shown in an error dialog.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import favorites.AddConnectionCommand;
import app.util.AppLog;
import app.util.CityRelease;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.EditLineConnectionActivity;
import pl.solroren.mobilempk.ui.SelectLineActivity;
import rules.tree.RuleGroup;
import rules.tree.TextRule;

public final class ConnectionEditClickListener implements View.OnClickListener {
	public final int mode;
	public final EditLineConnectionActivity activity;

	public ConnectionEditClickListener(EditLineConnectionActivity activity, int id) {
		this.mode = id;
		this.activity = activity;
	}

	public final void onClick(View v) {
		EditLineConnectionActivity a = this.activity;
		switch (this.mode) {
			default:
				try {
					EditLineConnectionActivity.showBusStopToDialog(a);
				} catch (Throwable e) {
					AppLog.getInstance().showErrorDialog(e, a, true);
				}
				break;
			case 0:
				Integer messageKey = null;

				// Checks run in form order, and only the first missing value (line, direction,
				// start stop, end stop, name) is reported.
				if (((Button) a.findViewById(R.id.line)).getText().length() == 0) {
					messageKey = R.string.noLineSelected;
				} else if (a.findViewById(R.id.direction).getTag(R.id.ELEM_ID) == null) {
					messageKey = R.string.noDirection;
				} else if (a.findViewById(R.id.busStopFrom).getTag(R.id.ELEM_NR) == null) {
					messageKey = R.string.noStartBusStop;
				} else if (a.findViewById(R.id.busStopTo).getTag(R.id.ELEM_NR) == null) {
					messageKey = R.string.noEndBusStop;
				} else if (((EditText) a.findViewById(R.id.name)).getText().length() == 0) {
					messageKey = R.string.noName;
				}

				if (messageKey != null) {
					UiUtils.showMessageDialog(a.getString(messageKey), a, null);
					return;
				}

				// -1 means there is no existing connection; a guid that the loader does not find
				// is treated the same way and creates a new rule.
				int guid = a.getIntent().getIntExtra("PARAM_CONN_GUID", -1);
				TextRule connection = null;
				if (guid != -1) {
					CityRelease cityRelease = CityRelease.getInstance(a);
					cityRelease.waitUntilReady();
					connection = (TextRule) cityRelease.loader.findByGuid(guid);
				}
				if (connection == null) {
					connection = new TextRule(null, 0, 0, 0, 0, 0, 0, (short) 400);
					// Fields are written before the rule is added, so it is inserted already
					// filled in. Parent guid 0 adds it at top level through AddConnectionCommand;
					// otherwise it becomes a child of that group.
					a.saveConnectionFields(connection);
					int parentGuid = a.getIntent().getIntExtra("PARAM_PARENT_CONN_GUID", 0);
					if (parentGuid == 0) {
						CityRelease.getInstance(a).waitUntilReady();
						CityRelease.getInstance(a).loader.execute(new AddConnectionCommand(connection));
					} else {
						CityRelease.getInstance(a).waitUntilReady();
						((RuleGroup) CityRelease.getInstance(a).loader.findByGuid(parentGuid)).addChild(connection);
					}
				}
				// For an existing connection this is the only write; a new one gets the same form
				// values written twice.
				a.saveConnectionFields(connection);
				connection.valid = true;
				// After it is marked valid, validity is recomputed from the root of its tree.
				connection.root().updateValid();
				a.setResult(Activity.RESULT_OK);
				a.finish();
				break;
			case 1:
				a.finish();
				break;
			case 2:
				Intent intent3 = new Intent(a, SelectLineActivity.class);
				intent3.putExtra("PARAM_CONNECTION_EDIT_MODE", true);
				a.startActivityForResult(intent3, 1);
				break;
			case 3:
				try {
					EditLineConnectionActivity.showDirectionDialog(a);
				} catch (Throwable e) {
					AppLog.getInstance().showErrorDialog(e, a, true);
				}
				break;
			case 4:
				try {
					EditLineConnectionActivity.showBusStopFromDialog(a);
				} catch (Throwable e) {
					AppLog.getInstance().showErrorDialog(e, a, true);
				}
				break;
		}
	}
}
