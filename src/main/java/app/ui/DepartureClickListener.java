/*
 * Opens a dialog for a tapped departure in a bus-stop schedule, showing how long until or since it
 * leaves, a legend of its markers and a ride button, plus an alarm option for departures within
 * the next day. The tapped view's Integer tag gives the time row, while index selects the column
 * in scheduleData.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

import app.callbacks.MultiHolder;
import app.callbacks.NoOpDialogListener;
import app.dialog.DialogBuilder;
import model.Direction;
import app.util.CityRelease;
import pl.solroren.mobilempk.R;

public final class DepartureClickListener implements View.OnClickListener {
  public final BusStopScheduleFragment parent;
  public final Map directionMeaning;
  public final Direction scheduleData;
  public final int index;

  public DepartureClickListener(BusStopScheduleFragment parent, Map directionMeaning, Direction scheduleData,
      int index) {
    this.parent = parent;
    this.directionMeaning = directionMeaning;
    this.scheduleData = scheduleData;
    this.index = index;
  }

  @Override public void onClick(View view) {
    int touchedTimeId = (Integer) view.getTag();

    var alertBuilder = new DialogBuilder(parent.context);
    var dialogParams = (androidx.appcompat.app.e_2) alertBuilder.params;
    dialogParams.n = true;

    var dialogLayout = parent.inflater.inflate(R.layout.on_minute_click_dialog, null);
    // Departure as a minute of the week: the row's start offset plus this column's minute,
    // compared with the current minute of the week.
    var time = scheduleData.startOffsets[touchedTimeId] + scheduleData.times[touchedTimeId][index];
    var timeDiff = time - MultiHolder.getInstance().currentMinuteOfWeek();


    // A past time on a day type other than today is moved a week ahead: time 100 at current minute
    // 9000 gives -8900, plus 10080 (7 × 1440) gives 1180, which then also qualifies for the alarm.
    if (MultiHolder.getInstance().getDayOfWeekToday() != parent.dayType && timeDiff < 0) {
      // departure in next week
      timeDiff += 10080;
    }

    // Negative differences use the "ago" text with the absolute minutes; others read "in" followed
    // by the duration.
    var label = (timeDiff < 0) ? parent.context.getString(R.string.departureAgo, MultiHolder.formatDuration(timeDiff * -1)) :
        parent.context.getString(R.string.departureIn) + " " + MultiHolder.formatDuration(timeDiff);
    ((TextView) dialogLayout.findViewById(R.id.departureTime)).setText(label);

    var displayableSymbols = new StringBuilder();

    var lines = scheduleData.markers;

    // Each marker id in the selected marker set adds "meaning - name", separated by blank lines; a
    // negative marker index leaves the legend empty and hidden.
    if (lines!=null && lines.length>0 && lines[0].length>index) {
      int smpIndex = lines[touchedTimeId][index];
      if (smpIndex >= 0 && scheduleData.line.markerSets[smpIndex]!=null) {
        var release = CityRelease.getInstance(parent.context);

        // Names come from release.source, so wait for it to load when it is still null.
        if (release.source == null) {
          release.waitUntilReady();
        }

        for (int smpId : scheduleData.line.markerSets[smpIndex]) {
          if (displayableSymbols.length() > 0) {
            displayableSymbols.append("\n\n");
          }

          displayableSymbols.append((String) directionMeaning.get(smpId)).append(" - ").append(release.source.getStringName(smpId));
        }
      }
    }


    if (displayableSymbols.length() == 0) {
      dialogLayout.findViewById(R.id.legend).setVisibility(View.GONE);
    } else {
      ((TextView) dialogLayout.findViewById(R.id.legend)).setText(displayableSymbols.toString());
    }

    dialogParams.u = dialogLayout;

    var rideLabel = parent.getString(R.string.ride);
    var listener = new RideOpenListener(parent, scheduleData, index, touchedTimeId);
    dialogParams.h = rideLabel;
    dialogParams.i = listener;

    // Only departures 1 to 1440 minutes ahead offer the alarm; past, current and more distant ones
    // get "OK" with a NoOpDialogListener instead.
    if (timeDiff > 0 && timeDiff <= 1440) {
      alertBuilder.setNeutralButton(R.string.alarm, new PermissionRequestListener(parent, time));
    } else {
      var noOpDialogListener = new NoOpDialogListener(4);
      dialogParams.j = "OK";
      dialogParams.k = noOpDialogListener;
    }

    alertBuilder.create().show();
  }
}
