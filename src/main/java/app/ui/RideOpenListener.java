/*
 * On dialog click, opens ShowRideActivity for a ride, passing the line name, direction index,
 * starting stop number and ride number as extras.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import pl.solroren.mobilempk.ui.ShowRideActivity;
import model.Direction;

public final class RideOpenListener implements DialogInterface.OnClickListener {
    public final BusStopScheduleFragment owner;

    public final Direction ride;
    public final int stopNr;

    public final int rideNr;

    public RideOpenListener(BusStopScheduleFragment owner, Direction ride, int stopNr, int rideNr) {
        this.owner = owner;
        this.ride = ride;
        this.stopNr = stopNr;
        this.rideNr = rideNr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_LINE_NAME", this.ride.line.name);
        bundle.putInt("PARAM_DIRECTION_NR", this.ride.index);
        bundle.putInt("PARAM_BUS_STOP_START_NR", this.stopNr);
        bundle.putInt("PARAM_RIDE_NR", this.rideNr);
        BusStopScheduleFragment scheduleFragment = this.owner;
        // The intent is built from the fragment's context field but started through the fragment
        // itself.
        Intent intent = new Intent(scheduleFragment.context, ShowRideActivity.class);
        intent.putExtras(bundle);
        scheduleFragment.startActivity(intent);
    }
}
