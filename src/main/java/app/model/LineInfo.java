package app.model;

import app.util.City;

import java.util.ArrayList;

/**
 * An offline map package of one city and zoom level (cmd 9 reply): its version, size in bytes and
 * the files it consists of.
 */
public class LineInfo {

    public City city;
    public int zoom;
    /** Number of map tiles in the package (not in the cmd 9 reply). */
    public int tileCount;
    public int version;
    public long size;
    public ArrayList files;
}
