package model;

import app.util.City;

/**
 * The header of an installed city (DBI.dat and schVer.txt3): its data version and timetable
 * schema.
 */
public class CityEntry {

    public City city;
    /** Timetable id (DBI.dat's first field, sent to the server as sid). */
    public int id;
    /** Installed data version (DBI.dat), compared with the update list's version. */
    public int dbVersion;
    public String shortVersion;
    public String fullVersion;
    /** Timetable schema; a city below 8 is refused. */
    public int schemaVersion;
    public String country;
    public boolean regional;
    public boolean realTimeSupported;
    /** Seconds between real-time refreshes. */
    public int reloadInterval = 30;
}
