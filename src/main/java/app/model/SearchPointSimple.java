/*
 * Position subclass that adds nothing but a distinct class for equality.
 */
package app.model;

public final class SearchPointSimple extends SearchPointPosition {

	public SearchPointSimple(String positionName, int y, int x) {
		super(positionName, y, x);
	}

}
