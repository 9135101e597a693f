/*
 * Starts the all-schedule screen for one bus stop when a dialog item is picked, passing the chosen
 * table id for positions above 0.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import app.util.CityRelease;
import pl.solroren.mobilempk.ui.BusStopAllScheduleActivity;

public final class BusStopAllScheduleDialogListener implements DialogInterface.OnClickListener {
  public final Activity activity;
  public final int busStopId;
  /**
   * Entries are read as ListEntry; for positions above 0 the payload must be an Integer table id.
   */
  public final ArrayList items;

  public BusStopAllScheduleDialogListener(Activity activity, int busStopId, ArrayList items) {
    this.activity = activity;
    this.busStopId = busStopId;
    this.items = items;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    var intent = new Intent(activity, BusStopAllScheduleActivity.class);
    intent.putExtra("PARAM_BUS_STOP_ID", busStopId);

    // Positive positions pass their Integer payload as the table id; position 0 adds none, and a
    // Boolean.TRUE payload there stores the setting before the screen opens.
    if (which > 0) {
      intent.putExtra("PARAM_TABLE_ID", (Integer) ((ListEntry) items.get(which)).payload);
    } else if (Boolean.TRUE.equals(((ListEntry) items.get(which)).payload)) {
      CityRelease.getInstance(activity).settings.putBooleanValue(Boolean.TRUE, "CFG_ALWAYS_SHOW_ALL_LINES_IN_BS_ALL_SCHEDULE");
    }

    activity.startActivity(intent);
  }
}
