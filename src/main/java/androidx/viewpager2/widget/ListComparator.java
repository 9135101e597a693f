package androidx.viewpager2.widget;

import java.util.Comparator;

import app.data.DirectionEntry;
import app.model.LineInfo;
import app.util.AppUtils;
import app.widget.SortableEntry;
import model.CityEntry;

/**
 * Orderings of the map screens; kind picks one: 1 map packages by zoom, 2 a stop's trips by time,
 * 3 a stop's trips by line, 4 search results by time,
 * 9 widget rows by time,
 * 10 installed cities by name, 11 line names, 12 city names, 20 user lines by their order,
 * 21 map packages by city name and zoom, 24 cities by name, 25 server favourites lists by name,
 * 26 installed cities by name, 27 bike stations by distance, 28 stop groups by name,
 * 29 directions by line name, then direction name.
 */
public final class ListComparator implements Comparator {

    public final int kind;

    public ListComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 1:
                return Integer.compare(((LineInfo) o1).zoom, ((LineInfo) o2).zoom);
            case 2:  // a stop's trips by their first departure
                return Integer.compare(((app.schedule.Trip) o1).getFirstConnection().departure,
                        ((app.schedule.Trip) o2).getFirstConnection().departure);
            case 3: {  // a stop's trips by line name, then direction name
                app.model.JourneyDetails a = ((app.schedule.Trip) o1).getFirstConnection();
                app.model.JourneyDetails b = ((app.schedule.Trip) o2).getFirstConnection();
                int byLine = AppUtils.nameComparator.compare(a.origin, b.origin);
                return byLine != 0 ? byLine : AppUtils.collator.compare(a.routeName, b.routeName);
            }
            case 4: {  // search results by departure, then by arrival
                app.schedule.RouteSegment a = (app.schedule.RouteSegment) o1;
                app.schedule.RouteSegment b = (app.schedule.RouteSegment) o2;
                int byStart = Integer.compare(a.firstConnection.departure, b.firstConnection.departure);
                return byStart != 0 ? byStart : Integer.compare(a.lastConnection.arrival, b.lastConnection.arrival);
            }
            case 9:
                return Integer.compare(((SortableEntry) o1).sortKey, ((SortableEntry) o2).sortKey);
            case 10:
            case 26:
                return AppUtils.collator.compare(((CityEntry) o1).city.name, ((CityEntry) o2).city.name);
            case 11:
                return AppUtils.nameComparator.compare((String) o1, (String) o2);
            case 12:
                return AppUtils.collator.compare((String) o1, (String) o2);
            case 21: {
                LineInfo a = (LineInfo) o1;
                LineInfo b = (LineInfo) o2;
                int byCity = AppUtils.collator.compare(a.city.name, b.city.name);
                return byCity != 0 ? byCity : Integer.compare(a.zoom, b.zoom);
            }
            case 20:
                return Integer.compare(((model.LineDirection) o1).sortOrder, ((model.LineDirection) o2).sortOrder);
            case 24:
                return AppUtils.collator.compare(((model.City) o1).name, ((model.City) o2).name);
            case 25:
                return AppUtils.collator.compare(((favorites.ServerFavoritesList) o1).name, ((favorites.ServerFavoritesList) o2).name);
            case 27:
                return Integer.compare(((app.data.BikeStation) o1).distance, ((app.data.BikeStation) o2).distance);
            case 28:
                return AppUtils.collator.compare(((favorites.FavoriteElement) o1).name, ((favorites.FavoriteElement) o2).name);
            default: {
                DirectionEntry a = (DirectionEntry) o1;
                DirectionEntry b = (DirectionEntry) o2;
                int byLine = AppUtils.nameComparator.compare(a.direction.line.name, b.direction.line.name);
                return byLine != 0 ? byLine : AppUtils.collator.compare(a.direction.name, b.direction.name);
            }
        }
    }

    /** Compares dotted version numbers part by part, e.g. "2.9" before "2.27.803". */
    public static int b(String version1, String version2) {
        String[] a = version1.split("\\.");
        String[] b = version2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y)
                return Integer.compare(x, y);
        }
        return 0;
    }
}
