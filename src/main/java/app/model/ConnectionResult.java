/*
 * Result entry with optional walk and travel times, a count field and optional walk end points;
 * equality and hashing use only these five fields, not inherited ones.
 */
package app.model;

import java.util.Objects;

public final class ConnectionResult extends Connection {

	/**
	 * Boxed so they can be null, which TimetableRoute sets when its rule has no walk data.
	 */
	public Integer walkTime;
	public Integer travelTime;
	public int changeCount;

	public SearchPointPosition fromWalk;
	public SearchPointPosition toWalk;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ConnectionResult that = (ConnectionResult) o;
		return changeCount == that.changeCount &&
				Objects.equals(walkTime, that.walkTime) &&
				Objects.equals(travelTime, that.travelTime) &&
				Objects.equals(fromWalk, that.fromWalk) &&
				Objects.equals(toWalk, that.toWalk);
	}

	@Override
	public int hashCode() {
		return Objects.hash(walkTime, travelTime, changeCount, fromWalk, toWalk);
	}
}
