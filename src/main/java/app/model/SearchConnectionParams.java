/*
 * Serializable bag of connection-search settings with default weights, plus describe, which
 * renders them as one text line for logs. Any Throwable raised while building the text, including
 * from a nested toString, is logged through AppLog, and "???" is returned instead.
 */
package app.model;

import app.util.AppLog;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;

public final class SearchConnectionParams implements Serializable {

	public SearchPointBusStop stop;
	public SearchPoint searchFrom;
	public SearchPoint searchTo;
	public int maxChanges;
	public boolean onlineSearchMode;
	public short maxWalkFromTo;
	public short maxWalkOnChange;
	public boolean findStartTime;
	/**
	 * Raw sets, so element types are not checked at compile time.
	 */
	public HashSet ignoreLines;
	public HashSet useLines;
	public boolean[] dontUseVehicle;
	public short weightChange = 1200;
	public short weightTime = 400;
	public short weightWalk = 10;
	public int time;
	public boolean allowWalk;
	public short minChangeTime;
	public short maxWaitTime;
	public short walkSpeed;

	public String describe() {
		try {
			// Leaves out stop and allowWalk.
			return "SearchConnectionParams{" +
					"searchFrom=" + searchFrom +
					", searchTo=" + searchTo +
					", maxChanges=" + maxChanges +
					", onlineSearchMode=" + onlineSearchMode +
					", maxWalkFromTo=" + maxWalkFromTo +
					", maxWalkOnChange=" + maxWalkOnChange +
					", findStartTime=" + findStartTime +
					", ignoreLines=" + ignoreLines +
					", useLines=" + useLines +
					", dontUseVehicle=" + Arrays.toString(dontUseVehicle) +
					", weightChange=" + weightChange +
					", weightTime=" + weightTime +
					", weightWalk=" + weightWalk +
					", time=" + time +
					", minChangeTime=" + minChangeTime +
					", maxWaitTime=" + maxWaitTime +
					", walkSpeed=" + walkSpeed +
					'}';
		} catch (Throwable e) {
			AppLog.getInstance().logThrowable(e);
			return "???";
		}
	}

}
