/*
 * Combines several alternative child routes and exposes only the one at currentIndex, delegating
 * search, times and day of week to it. Stepping in a direction first realigns the other children
 * if the direction changed (goToTime), then steps the chosen child and re-picks the best child by
 * isBetter (setBestConnection). Any child whose step or setTime throws is dropped from the array,
 * and ensureRoutes throws the no-rides error once none remain. setTime must run first, because it
 * aligns every child to the requested time and picks the starting child.
 */
package app.model;

import app.util.AppUtils;
import app.util.ErrorWithDetails;
import app.util.UtilFunctions;
import rules.tree.OrGroup;
import rules.tree.RuleNode;

import java.util.ArrayList;

import pl.solroren.mobilempk.R;

public final class CompositeRoute extends RouteNode {

	/**
	 * Replaced by a shorter copy whenever removeRoute drops a child, so positions shift down after
	 * any removal.
	 */
	public RouteNode[] routes;

	/**
	 * Returned by getParams and attached to the no-rides error thrown by ensureRoutes.
	 */
	public final OrGroup params;

	/**
	 * Index of the child all getters delegate to; each method that removes a child below it also
	 * decrements it so it keeps naming the same child.
	 */
	public int currentIndex;

	/**
	 * Direction the children were last aligned for; goToTime does nothing while it already matches
	 * the requested direction.
	 */
	public boolean forward = true;

	public CompositeRoute(RouteNode[] routes, OrGroup params) {
		this.routes = routes;
		this.params = params;
	}

	// Compares route 1 (departure, arrival, weight) with route 2 for the given direction
	public static boolean isBetter(boolean departure, int time1A, int time1B, int d1, int time2A, int time2B, int d2) {
		// For departure, an earlier arrival (second time) wins, then a later departure, then a
		// smaller weight; otherwise a later arrival wins, then an earlier departure, then a larger
		// weight. Example: departure true, (480, 520, 10) against (470, 520, 5) ties on 520, and
		// 480 > 470 makes route 1 better.
		return departure
				? (time1B < time2B || (time1B == time2B && (time1A > time2A || (time1A == time2A && d1 < d2))))
				: (time1B > time2B || (time1B == time2B && (time1A < time2A || (time1A == time2A && d1 > d2))));
	}

	@Override
	public Connection search(ArrayList<Connection> connections) {
		return routes[currentIndex].search(connections);
	}

	@Override
	public RuleNode getParams() {
		return params;
	}

	@Override
	public int getArrivalTime() {
		return routes[currentIndex].getArrivalTime();
	}

	@Override
	public int getDayOfWeek() {
		return routes[currentIndex].getDayOfWeek();
	}

	@Override
	public int getDepartureTime() {
		return routes[currentIndex].getDepartureTime();
	}

	/**
	 * Old times are read before the step so setBestConnection can advance every child that now
	 * sits before the stepped one; a child that cannot step is removed rather than failing the
	 * whole route.
	 */
	@Override
	public void stepForward() throws ErrorWithDetails {
		goToTime(true);
		final RouteNode route = routes[currentIndex];
		final int oldA = route.getDepartureTime();
		final int oldB = route.getArrivalTime();
		try {
			route.stepForward();
		} catch (ErrorWithDetails ex) {
			removeRoute(currentIndex);
		}
		setBestConnection(true, oldA, oldB);
		RouteNode rn = routes[currentIndex];
		this.weight = rn.weight;
		this.extraWeight = rn.extraWeight;
	}

	@Override
	public void stepBackward() throws ErrorWithDetails {
		goToTime(false);
		final RouteNode route = routes[currentIndex];
		final int oldA = route.getDepartureTime();
		final int oldB = route.getArrivalTime();
		try {
			route.stepBackward();
		} catch (ErrorWithDetails ex) {
			removeRoute(currentIndex);
		}
		// Weight and extraWeight are copied from whichever child is chosen afterwards, so they
		// always describe the delegated child.
		setBestConnection(false, oldA, oldB);
		RouteNode rn = routes[currentIndex];
		this.weight = rn.weight;
		this.extraWeight = rn.extraWeight;
	}

	@Override
	public void setTime(int time, boolean arriveBy) throws ErrorWithDetails {
		// Walking from the end means removeRoute only shifts indices already visited.
		for (int i = routes.length - 1; i >= 0; i--) {
			try {
				routes[i].setTime(time, arriveBy);
			} catch (ErrorWithDetails ex) {
				removeRoute(i);
			}
		}
		ensureRoutes();
		if (!arriveBy) {
			// For a departure time, the latest child is kept and every other child is stepped
			// forward once; a failed step removes that child, and currentIndex is decremented when
			// the removed index lay below it.
			currentIndex = findLatestRoute();
			for (int i = routes.length - 1; i >= 0; i--) {
				if (i != currentIndex) {
					try {
						routes[i].stepForward();
					} catch (ErrorWithDetails ex) {
						removeRoute(i);
						if (i < currentIndex) {
							currentIndex--;
						}
					}
				}
			}
		} else {
			currentIndex = findEarliestRoute();
		}
		ensureRoutes();
		forward = true;
		RouteNode rn = routes[currentIndex];
		this.weight = rn.weight;
		this.extraWeight = rn.extraWeight;
	}

	/**
	 * Stored in strict and passed on unchanged to every child.
	 */
	@Override
	public void setArriveBy(boolean arriveBy) {
		this.strict = arriveBy;
		for (RouteNode route : routes) {
			route.setArriveBy(this.strict);
		}
	}

	public void ensureRoutes() throws ErrorWithDetails {
		if (routes.length == 0) {
			throw new ErrorWithDetails(AppUtils.getLocalizedString(new Object[0], R.string.noRides), params);
		}
	}

	/**
	 * Requires at least one child, since it reads routes[0] first. Only a strictly better child
	 * replaces the candidate, so ties keep the lowest index.
	 */
	public int findEarliestRoute() {
		int earliestRoute = 0;
		RouteNode route = routes[earliestRoute];
		int time1A = route.getDepartureTime();
		int time1B = route.getArrivalTime();
		int d1 = route.weight;
		int len = routes.length;
		for (int i = 1; i < len; i++) {
			route = routes[i];
			final int time2A = route.getDepartureTime();
			final int time2B = route.getArrivalTime();
			final int d2 = route.weight;
			if (isBetter(true, time2A, time2B, d2, time1A, time1B, d1)) {
				time1A = time2A;
				time1B = time2B;
				d1 = d2;
				earliestRoute = i;
			}
		}
		return earliestRoute;
	}

	/**
	 * Mirror of findEarliestRoute scanning downward with the arrival-direction comparison, so ties
	 * keep the highest index.
	 */
	public int findLatestRoute() {
		int latestRoute = routes.length - 1;
		RouteNode route = routes[latestRoute];
		int time1A = route.getDepartureTime();
		int time1B = route.getArrivalTime();
		int d1 = route.weight;
		for (int i = routes.length - 2; i >= 0; i--) {
			route = routes[i];
			final int time2A = route.getDepartureTime();
			final int time2B = route.getArrivalTime();
			final int d2 = route.weight;
			if (isBetter(false, time2A, time2B, d2, time1A, time1B, d1)) {
				time1A = time2A;
				time1B = time2B;
				d1 = d2;
				latestRoute = i;
			}
		}
		return latestRoute;
	}

	/**
	 * The reference times are taken once from the current child, and each pass steps every other
	 * child that still compares better than them. Passes repeat until none steps; after pass 31
	 * UtilFunctions.throwState is called instead.
	 */
	public void goToTime(boolean departure) throws ErrorWithDetails {
		if (forward == departure) {
			return;
		}
		ensureRoutes();
		int time1A = routes[currentIndex].getDepartureTime();
		int time1B = routes[currentIndex].getArrivalTime();
		int d1 = routes[currentIndex].weight;
		RouteNode route;
		boolean stepped;
		for (int loop = 0; ; loop++) {
			stepped = false;
			for (int i = routes.length - 1; i >= 0; i--) {
				if (currentIndex == i) {
					continue;
				}
				route = routes[i];
				// Step every other route that still compares better than the current one
				if (isBetter(
						departure,
						route.getDepartureTime(), route.getArrivalTime(), route.weight,
						time1A, time1B, d1)) {
					try {
						if (departure) {
							route.stepForward();
						} else {
							route.stepBackward();
						}
					} catch (ErrorWithDetails ex) {
						removeRoute(i);
						if (i < currentIndex) {
							currentIndex--;
						}
					}
					stepped = true;
				}
			}
			if (loop > 30) {
				UtilFunctions.throwState("Wykryto zapetlenie w goToTime");
				return;
			}
			if (!stepped) {
				break;
			}
		}
		ensureRoutes();
		forward = departure;
	}

	/**
	 * Copies the parts before and after index into an array one shorter; for length 4 and index 1,
	 * element 0 is copied, then elements 2 and 3 move to 1 and 2. currentIndex is left for callers
	 * to adjust, and index must be valid on a non-empty array.
	 */
	public void removeRoute(int index) {
		RouteNode[] a = new RouteNode[routes.length - 1];
		if (index > 0) {
			System.arraycopy(routes, 0, a, 0, index);
		}
		if (index < routes.length - 1) {
			System.arraycopy(routes, index + 1, a, index, routes.length - index - 1);
		}
		routes = a;
	}

	/**
	 * Going forward, a child is stepped while it departs before originalTime1, or at that time
	 * with a later arrival than originalTime2; going backward the roles of the two times swap.
	 * Example: old times (480, 520) and a child at (478, 515) gets stepped forward until it
	 * reaches 480. Removal here does not adjust currentIndex because it is reassigned at the end.
	 */
	public void setBestConnection(
			boolean departure,
			int originalTime1,
			int originalTime2) throws ErrorWithDetails {
		for (int loop = 0; ; loop++) {
			boolean stepped = false;
			for (int i = routes.length - 1; i >= 0; i--) {
				RouteNode route = routes[i];
				int a1 = route.getDepartureTime();
				int a2 = route.getArrivalTime();
				if (departure
						? (a1 < originalTime1 || (originalTime1 == a1 && a2 > originalTime2))
						: (a2 > originalTime2 || (originalTime2 == a2 && a1 < originalTime1))) {
					try {
						if (departure) {
							route.stepForward();
						} else {
							route.stepBackward();
						}
					} catch (ErrorWithDetails ex) {
						removeRoute(i);
					}
					stepped = true;
				}
			}
			if (loop > 30) {
				UtilFunctions.throwState("Wykryto zapetlenie w setBestConnection");
				return;
			}
			if (!stepped) {
				break;
			}
		}
		ensureRoutes();
		if (departure) {
			currentIndex = findEarliestRoute();
		} else {
			currentIndex = findLatestRoute();
		}
	}
}
