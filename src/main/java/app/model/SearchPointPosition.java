/*
 * Search point with a name and two integer coordinates. The constructor stores its y argument in
 * primary and its x argument in secondary.
 */
package app.model;

import java.util.Objects;

public class SearchPointPosition extends SearchPoint {

	public final String positionName;

	public int primary;
	public int secondary;

	public SearchPointPosition(String positionName, int y, int x) {
		this.positionName = positionName;
		primary = y;
		secondary = x;
	}

	@Override
	public final String getName() {
		return positionName;
	}

	/**
	 * Uses getClass, so a SearchPointSimple never equals a SearchPointPosition with the same
	 * values; the methods are final so subclasses keep this.
	 */
	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		SearchPointPosition that = (SearchPointPosition) o;
		return primary == that.primary &&
				secondary == that.secondary &&
				Objects.equals(positionName, that.positionName);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(positionName, primary, secondary);
	}
}
