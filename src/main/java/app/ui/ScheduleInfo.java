/*
 * A SearchBaseAdapter subclass that only adds public fields. flags starts at Byte.MIN_VALUE
 * (-128), not 0, and the Integer times may be null.
 */
package app.ui;

import model.BusStopItem;

public final class ScheduleInfo extends SearchBaseAdapter {

    public String title;
    public String subtitle;
    public byte flags = Byte.MIN_VALUE;
    public int startMinute;
    public int endMinute;
    public Integer startTime2;
    public Integer endTime2;
    public TripTimeSlot route;
    public boolean highlighted;
    public boolean selected;

    public long timestamp;
    public BusStopItem status;

}
