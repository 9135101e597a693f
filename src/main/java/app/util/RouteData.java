package app.util;

import java.util.ArrayList;

/**
 * Plain mutable holder. The fields stay null or 0 until assigned.
 */
public final class RouteData {
    public int type;
    public String title;
    public String url;
    public ArrayList items;
    public ArrayList stops;
}
