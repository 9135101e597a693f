/*
 * Single walk leg driven by a ChangeRule, with a minute counter that moves one step at a time and
 * a fixed delay separating departure from arrival. Its weight, walk time and delay are fixed at
 * construction from the rule's percent, weightA and weightB values and the walk speed. A locked
 * leg refuses to step, and CompositeRoute reacts to that by dropping it.
 */
package app.model;

import app.util.ErrorWithDetails;
import com.google.android.gms.internal.play_billing.MapHelper;
import rules.tree.ChangeRule;
import rules.tree.RuleNode;

import java.util.ArrayList;

public final class TimetableRoute extends RouteNode {

	public final ChangeRule params;

	/**
	 * Gap added to currentTime to get the arrival time.
	 */
	public final int delay;
	public final boolean locked;
	public final short walkSpeed;
	public final int walkTime;
	public int currentTime;

	public TimetableRoute(ChangeRule change, boolean arriveBy, boolean locked, short walkSpeed) {
		this.params = change;
		this.walkSpeed = walkSpeed;

		extraWeight = 0;
		int percent = params.percent;
		short cW = params.weightB;
		// A percent of -1 means no walk data: weight is weightB times 100 and walkTime is 0.
		// Otherwise, for example, percent 600 with walkSpeed 80 gives 7.5, which rounds to
		// walkTime 8.
		if (percent == -1) {
			weight = cW * 100;
			walkTime = 0;
		} else {
			weight = cW * percent;
			walkTime = Math.round((float) params.percent / walkSpeed);
		}
		// Only for arrive-by does weightA act as a floor; with walkTime 8 and weightA 5 the delay
		// is 8.
		delay = arriveBy ? Math.max(walkTime, params.weightA) : walkTime;

		this.locked = locked;
	}

	@Override
	public Connection search(ArrayList<Connection> connections) {
		ConnectionResult connection = new ConnectionResult();
		final int travelTime = this.params.percent;
		final int oldDepartureTime = this.params.oldStart;
		final int oldDepartureTime2 = this.params.oldEnd;
		final int newDepartureTime = this.params.newStart;
		final int newDepartureTime2 = this.params.newEnd;
		if (travelTime == -1) {
			connection.travelTime = null;
			connection.walkTime = null;
		} else {
			connection.travelTime = travelTime;
			// Same ratio as walkTime, but computed in double, and the long from Math.round is cast
			// back to int.
			connection.walkTime = (int) Math.round((double) this.params.percent / walkSpeed);
		}
		connection.departure = this.currentTime;
		connection.arrival = this.getArrivalTime();
		// The time this walk is given; SearchResultsAdapter marks it missed when delays cut it below walkTime.
		connection.changeCount = connection.arrival - connection.departure;
		// Each walk end point is attached only when its second rule value is non-zero.
		if (oldDepartureTime2 != 0) {
			connection.fromWalk = new SearchPointPosition("A",
					MapHelper.s0(oldDepartureTime),
					MapHelper.q0(oldDepartureTime2));
		}
		if (newDepartureTime2 != 0) {
			connection.toWalk = new SearchPointPosition("B",
					MapHelper.s0(newDepartureTime),
					MapHelper.q0(newDepartureTime2));
		}
		connections.add(connection);
		return connection;
	}

	@Override
	public RuleNode getParams() {
		return params;
	}

	@Override
	public int getArrivalTime() {
		return currentTime + delay;
	}

	@Override
	public int getDayOfWeek() {
		// Minutes are divided into days, and the remainder of seven days is taken; 3000 gives 2,
		// while a negative time gives a non-positive result.
		return currentTime / 1440 % 7;
	}

	@Override
	public int getDepartureTime() {
		return currentTime;
	}

	@Override
	public void stepForward() throws ErrorWithDetails {
		// The empty-message error is what makes CompositeRoute remove this leg.
		if (locked) {
			throw new ErrorWithDetails("", params);
		} else {
			currentTime++;
		}
	}

	@Override
	public void stepBackward() throws ErrorWithDetails {
		if (locked) {
			throw new ErrorWithDetails("", params);
		} else {
			currentTime--;
		}
	}

	@Override
	public void setTime(int time, boolean arriveBy) {
		// For arrive-by, the time becomes the departure; otherwise the departure is moved back by
		// delay so the arrival equals the given time.
		if (arriveBy) {
			currentTime = time;
		} else {
			currentTime = time - delay;
		}
	}

}
