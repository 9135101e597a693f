/*
 * Serializable map point holding x/y and an optional name; the two-int constructor leaves the name
 * null.
 */
package app.map;

import java.io.Serializable;

public final class SerializedMapPoint implements Serializable {
    public String name;
    public int mapX;
    public int mapY;

    public SerializedMapPoint(int i, int i2) {
        this.name = null;
        this.mapX = i;
        this.mapY = i2;
    }

    public SerializedMapPoint() {
    }
}
