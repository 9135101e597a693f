package app.util;

import java.util.ArrayList;

/**
 * One internal ad or message of the server's list: its type (the rotation order), title, URL, and
 * picture files (stops) with their frame durations in ms (items).
 */
public class MessageEntry {

    public int type;
    public String title;
    public String url;
    public ArrayList stops;
    public ArrayList items;
}
