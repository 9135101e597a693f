package app.model;

import java.io.Serializable;

/**
 * A start or end of a connection search: a stop, a position or an address. As text (for intents
 * and settings) a stop is its plain name; a position is "@P;primary;secondary;name", my location
 * "@S;primary;secondary;name" and an address "@A;name".
 */
public abstract class SearchPoint implements Serializable {

    public abstract String getName();

    public static String serialize(SearchPoint point) {
        if (point == null)
            return null;
        if (point instanceof SearchPointPosition) {
            SearchPointPosition p = (SearchPointPosition) point;
            String name = p.getName() == null ? "" : p.getName();
            return (point instanceof SearchPointSimple ? "@S;" : "@P;") + p.primary + ";" + p.secondary + ";" + name;
        }
        if (point instanceof SearchPointAddress)
            return "@A;" + point.getName();
        return point.getName();
    }

    /** The point written by serialize; null for null or a malformed position. */
    public static SearchPoint deserialize(String text) {
        if (text == null)
            return null;
        if (text.startsWith("@P;") || text.startsWith("@S;")) {
            String[] parts = text.split(";", 4);
            if (parts.length < 4)
                return null;
            try {
                int primary = Integer.parseInt(parts[1]);
                int secondary = Integer.parseInt(parts[2]);
                String name = parts[3].isEmpty() ? null : parts[3];
                return text.charAt(1) == 'S' ? new SearchPointSimple(name, primary, secondary)
                        : new SearchPointPosition(name, primary, secondary);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (text.startsWith("@A;"))
            return new SearchPointAddress(text.substring(3));
        return new SearchPointBusStop(text);
    }

    public static String encode(SearchPoint point) {
        return serialize(point);
    }

    public static String of(SearchPoint point) {
        return serialize(point);
    }

    public static SearchPoint decode(String text) {
        return deserialize(text);
    }

    public static SearchPoint parse(String text) {
        return deserialize(text);
    }

    public static SearchPoint fromString(String text) {
        return deserialize(text);
    }
}
