/*
 * Search point named by an address, holding a mutable list of stops that starts empty.
 */
package app.model;

import java.util.ArrayList;

public final class SearchPointAddress extends SearchPoint {

	public final String addressName;

	public final ArrayList stops = new ArrayList();

	public SearchPointAddress(String addressName) {
		this.addressName = addressName;
	}

	@Override
	public String getName() {
		return addressName;
	}

}
