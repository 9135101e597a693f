/*
 * Only inflates the bus-stop selection layout for the all-stops schedule; everything else is
 * inherited from MyActivity.
 */
package pl.solroren.mobilempk.ui;

import android.os.Bundle;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

public class BusStopAllScheduleSelectBusStopActivity extends MyActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bus_stop_all_schedule_bus_stop);
  }
}
