/*
 * Search point identified by a stop name and an optional numeric id.
 */
package app.model;

public final class SearchPointBusStop extends SearchPoint {

	public final String busStopName;

	/**
	 * Transient, so default Java serialization leaves it out; the one-argument constructor leaves
	 * it at 0.
	 */
	public transient int busStopId;

	public SearchPointBusStop(String busStopName) {
		this.busStopName = busStopName;
	}

	public SearchPointBusStop(String busStopName, int busStopId) {
		this.busStopName = busStopName;
		this.busStopId = busStopId;
	}

	@Override
	public String getName() {
		return busStopName;
	}

	@Override
	public String toString() {
		return "SearchPointBusStop{" +
				"busStopName='" + busStopName + '\'' +
				", busStopId=" + busStopId +
				'}';
	}
}
