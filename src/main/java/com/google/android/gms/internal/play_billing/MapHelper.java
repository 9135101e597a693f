package com.google.android.gms.internal.play_billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.ads.StopCoordinates;

import app.map.Itinerary;
import app.map.LoadingTask;
import app.map.MapObject;
import app.util.IntList;
import app.util.UiUtils;
import geo.BusStopItem;
import model.Direction;
import pl.solroren.mobilempk.ui.map.MapAddCoordinatesActivity;
import pl.solroren.mobilempk.ui.map.MapGoogleActivity;
import pl.solroren.mobilempk.ui.map.MapGoogleSelectBusStopActivity;
import pl.solroren.mobilempk.ui.map.MapOsmActivity;
import pl.solroren.mobilempk.ui.map.MapOsmSelectBusStopActivity;
import prefs.AppPreferences;
import serial.Serializer;

/**
 * Map helpers. Map units are pixels of the Mercator map at zoom 18 (256-pixel tiles, so the
 * world is 2^26 units wide): x grows east, y south. Coordinates in E6 are degrees times 10^6.
 * Also opens the map screens.
 */
public final class MapHelper {

    /** Zoom whose pixels are the map units. */
    public static final int MAP_ZOOM = 18;
    public static final double WORLD = 256.0 * (1 << MAP_ZOOM);
    public static final double EARTH_RADIUS = 6371000.0;

    private MapHelper() {
    }

    /** Longitude in degrees to map x. */
    public static int T(double longitude) {
        return (int) Math.round((longitude + 180.0) / 360.0 * WORLD);
    }

    /** Latitude in degrees to map y. */
    public static int Q(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (int) Math.round((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * WORLD);
    }

    /** Longitude in E6 to map x. */
    public static int S(int longitudeE6) {
        return T(longitudeE6 / 1e6);
    }

    /** Latitude in E6 to map y. */
    public static int P(int latitudeE6) {
        return Q(latitudeE6 / 1e6);
    }

    /** Map x to longitude in degrees. */
    public static double C(int x) {
        return x / WORLD * 360.0 - 180.0;
    }

    /** Map y to latitude in degrees. */
    public static double E(int y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * y / WORLD)));
    }

    /** Map x to longitude in E6. */
    public static int q0(int x) {
        return (int) Math.round(C(x) * 1e6);
    }

    /** Map y to latitude in E6. */
    public static int s0(int y) {
        return (int) Math.round(E(y) * 1e6);
    }

    /** Map units to pixels at the zoom. */
    public static int D(int value, int zoom) {
        return zoom <= MAP_ZOOM ? value >> (MAP_ZOOM - zoom) : value << (zoom - MAP_ZOOM);
    }

    /** Pixels at the zoom to map units. */
    public static int U(int value, int zoom) {
        return zoom <= MAP_ZOOM ? value << (MAP_ZOOM - zoom) : value >> (zoom - MAP_ZOOM);
    }

    /** Pixel y at the zoom to latitude in degrees. */
    public static double r0(int y, int zoom) {
        return E(U(y, zoom));
    }

    /** Pixel x at the zoom to longitude in degrees. */
    public static double p0(int x, int zoom) {
        return C(U(x, zoom));
    }

    /** The value kept within 0..max (tile numbers at a zoom). */
    public static int g(int value, int max) {
        return value < 0 ? 0 : Math.min(value, max);
    }

    /** Distance in meters between two map points. */
    public static double s(int x1, int y1, int x2, int y2) {
        double lat1 = Math.toRadians(E(y1));
        double lat2 = Math.toRadians(E(y2));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(C(x2) - C(x1));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** Bearing in degrees (0 north, clockwise) from the first map point to the second. */
    public static double c(int x1, int y1, int x2, int y2) {
        double lat1 = Math.toRadians(E(y1));
        double lat2 = Math.toRadians(E(y2));
        double dLon = Math.toRadians(C(x2) - C(x1));
        double bearing = Math.toDegrees(Math.atan2(Math.sin(dLon) * Math.cos(lat2),
                Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon)));
        return (bearing + 360.0) % 360.0;
    }

    /**
     * Located coordinate entries within the radius (meters) of the map point; the distance of
     * each is added to distances.
     */
    public static IntList y(int x, int y, int radius, StopCoordinates coordinates, IntList distances) {
        IntList found = new IntList(10);
        int[] xs = coordinates.a;
        int[] ys = coordinates.b;
        for (int i = 1; i < xs.length; i++) {
            if (xs[i] == 0)
                continue;
            double d = s(x, y, xs[i], ys[i]);
            if (d <= radius) {
                found.add(i);
                distances.add((int) Math.round(d));
            }
        }
        return found;
    }

    public static int m(int a, int b) {
        return Integer.compare(a, b);
    }

    /** The map screen of the chosen map type. */
    public static Class M(Context context) {
        return "osm".equals(AppPreferences.getPreferences(context).getString("CFG_MAP_TYPE", null))
                ? MapOsmActivity.class : MapGoogleActivity.class;
    }

    /** The stop picker of the chosen map type. */
    public static Class K(Context context) {
        return "osm".equals(AppPreferences.getPreferences(context).getString("CFG_MAP_TYPE", null))
                ? MapOsmSelectBusStopActivity.class : MapGoogleSelectBusStopActivity.class;
    }

    /** A whole direction as one map segment, in the first route colour. */
    public static MapObject p(Direction direction, Context context) {
        return r(direction, 0, direction.stops.length - 1, null, UiUtils.getRouteColor(0));
    }

    /**
     * The stops from..to of a direction as one map segment; the stops just before and after are
     * kept in minX and minY for the connector lines.
     */
    public static MapObject r(Direction direction, int from, int to, Integer ride, int color) {
        MapObject segment = new MapObject(direction.line.name, (int) direction.index, ride, direction.line.kind, color);
        segment.state = direction.nameId;
        int[] points = new int[to - from + 1];
        for (int i = from; i <= to; i++)
            points[i - from] = direction.stops[i].position;
        segment.grid = new int[][]{points};
        if (from > 0)
            segment.minX = direction.stops[from - 1].position;
        if (to < direction.stops.length - 1)
            segment.minY = direction.stops[to + 1].position;
        return segment;
    }

    /** An itinerary of one direction. */
    public static Itinerary o(Direction direction, Context context) {
        Itinerary itinerary = new Itinerary();
        itinerary.segments = new MapObject[]{p(direction, context)};
        return itinerary;
    }

    /** Position of the first point without coordinates, -1 when all have them. */
    public static int x(Itinerary itinerary, StopCoordinates coordinates) {
        int position = 0;
        for (MapObject segment : itinerary.segments)
            for (int[] row : segment.grid)
                for (int point : row) {
                    if (!coordinates.j(point))
                        return position;
                    position++;
                }
        return -1;
    }

    /** Shows the itinerary on the map, centred on the stop at the position when given. */
    public static void j0(Activity activity, Itinerary itinerary, Integer position) {
        h0(activity, itinerary, position);
    }

    public static void h0(Activity activity, Itinerary itinerary, Integer position) {
        Intent intent = new Intent(activity, M(activity));
        intent.putExtra("PARAM_MAP_PATH", Serializer.serialize(itinerary));
        if (position != null)
            intent.putExtra("PARAM_BUS_STOP_INDEX", position.intValue());
        activity.startActivity(intent);
    }

    /** Shows a named point given in E6. */
    public static void i0(Context context, String name, int latitudeE6, int longitudeE6) {
        Intent intent = new Intent(context, M(context));
        intent.putExtra("PARAM_NAME", name);
        intent.putExtra("PARAM_LATITUDE", latitudeE6);
        intent.putExtra("PARAM_LONGITUDE", longitudeE6);
        context.startActivity(intent);
    }

    /** Shows the located entry of a stop point. */
    public static void g0(Activity activity, int point) {
        StopCoordinates coordinates = app.util.CityRelease.getInstance(activity).getResources();
        int entry = coordinates.f(point);
        Intent intent = new Intent(activity, M(activity));
        intent.putExtra("PARAM_X", coordinates.a[entry]);
        intent.putExtra("PARAM_Y", coordinates.b[entry]);
        activity.startActivity(intent);
    }

    /** Opens the editor of missing stop coordinates at the position of the itinerary. */
    public static void f0(Activity activity, Itinerary itinerary, int position) {
        Intent intent = new Intent(activity, MapAddCoordinatesActivity.class);
        intent.putExtra("PARAM_ADD_MISSING_DIRECTIONS_BS", Serializer.serialize(itinerary));
        intent.putExtra("PARAM_BUS_STOP_INDEX", position);
        activity.startActivity(intent);
    }

    /**
     * Runs then once the address has coordinates, asking the server for them first when it has
     * only a geocoding query.
     */
    public static void R(Activity activity, BusStopItem address, Runnable then) {
        if (address.geocodeQuery == null)
            then.run();
        else
            new LoadingTask(activity, activity, address, then).execute();
    }

    /** The crash handler's thread check; this build puts no rule on the handling thread. */
    public static void W() {
    }

    /** from until to: the indices from from up to to - 1. */
    public static ranges.IndexRange n0(int from, int to) {
        return new ranges.IndexRange(from, to - 1);
    }

    /** The value stored under key in the default preferences, or null. */
    public static Object x0(Context context, String key) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getAll().get(key);
    }
}
