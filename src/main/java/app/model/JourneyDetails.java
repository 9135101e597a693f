/*
 * Holds one ride as a flat record, which LineJourney.addResult fills in. It keeps the line, the
 * boarding and alighting stops with their names, codes and aliases, the stop counts and the marker
 * texts and flags, on top of the departure and arrival kept by Connection. The label getters
 * render a stop for display. equals and hashCode define identity over the trip, the stop indices,
 * the times, the pinned index, the stop names, the route name and the origin only.
 */
package app.model;

import text.StringUtils;

public final class JourneyDetails extends Connection {

    public String origin;
    public int routeId;
    public int tripIndex;
    public String routeName;
    public int boardingStop;
    public int boardingIndex;
    /**
     * Copied from the stop's BusStopItem.value.
     */
    public int boardingCode;
    public String boardingStopName;
    public String boardingStopAlias;
    public int alightingStop;
    public int alightingIndex;
    public int alightingCode;
    public String alightingStopName;
    public String alightingStopAlias;
    /**
     * Number of served stops from the boarding row through the alighting row, both included.
     */
    public int stopCount;
    /**
     * The connection row (LineJourney.connIndex) this ride was taken from.
     */
    public int pinnedIndex;
    /**
     * Full marker names joined by "; ", or null when the connection has no marker other than "_".
     */
    public String markers;
    /**
     * Short marker names concatenated with no separator, set only together with markers.
     */
    public String markerNames;
    /**
     * Index of the trip's last served stop, which can lie past the alighting stop.
     */
    public int lastStop;
    /**
     * True when the connection carries the "_" marker.
     */
    public boolean underlined;
    public Integer rating;
    public byte wheelchairFlag;

    public byte transferFlag;

    /**
     * Returns the bare stop name when no alias exists. Otherwise the name plus " (" is handed to
     * StringUtils.appendAndBuild with the alias and ")", so the alias follows the name in
     * parentheses.
     */
    public final String getBoardingLabel() {
        return this.boardingStopAlias == null ? this.boardingStopName : StringUtils.appendAndBuild(new StringBuilder().append(this.boardingStopName).append(" ("), this.boardingStopAlias, ")");
    }

    /**
     * Same rule as getBoardingLabel, applied to the alighting stop.
     */
    public final String getAlightingLabel() {
        return this.alightingStopAlias == null ? this.alightingStopName : StringUtils.appendAndBuild(new StringBuilder().append(this.alightingStopName).append(" ("), this.alightingStopAlias, ")");
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof JourneyDetails)) {
            return false;
        } else {
            JourneyDetails jd = (JourneyDetails) o;
            if (this.alightingIndex != jd.alightingIndex) {
                return false;
            } else if (this.alightingStop != jd.alightingStop) {
                return false;
            } else if (this.boardingIndex != jd.boardingIndex) {
                return false;
            } else if (this.boardingStop != jd.boardingStop) {
                return false;
            } else if (this.tripIndex != jd.tripIndex) {
                return false;
            } else if (this.arrival != jd.arrival) {
                return false;
            } else if (this.pinnedIndex != jd.pinnedIndex) {
                return false;
            } else if (this.departure != jd.departure) {
                return false;
            } else if (this.alightingStopName != null ? this.alightingStopName.equals(jd.alightingStopName) : jd.alightingStopName == null) {
                if (this.boardingStopName != null ? this.boardingStopName.equals(jd.boardingStopName) : jd.boardingStopName == null) {
                    if (this.routeName != null ? this.routeName.equals(jd.routeName) : jd.routeName == null) {
                        return this.origin != null ? this.origin.equals(jd.origin) : jd.origin == null;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = this.origin != null ? this.origin.hashCode() : 0;
        result = 31 * result + this.tripIndex;
        result = 31 * result + (this.routeName != null ? this.routeName.hashCode() : 0);
        result = 31 * result + this.boardingStop;
        result = 31 * result + this.boardingIndex;
        result = 31 * result + (this.boardingStopName != null ? this.boardingStopName.hashCode() : 0);
        result = 31 * result + this.alightingStop;
        result = 31 * result + this.alightingIndex;
        result = 31 * result + (this.alightingStopName != null ? this.alightingStopName.hashCode() : 0);
        result = 31 * result + this.departure;
        result = 31 * result + this.arrival;
        result = 31 * result + this.pinnedIndex;
        return result;
    }
}
