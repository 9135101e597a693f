/*
 * Holds a serializable named map item with optional zoom bounds, a flag byte and an index, plus
 * mutable grid, state and minimum-coordinate fields set after construction.
 */
package app.map;

import java.io.Serializable;

public final class MapObject implements Serializable
{
	public final Integer minZoom;
	public final Integer maxZoom;
	public final String name;
	public final byte flags;
	public int index;
	public int[][] grid;
	public int state;
	public Integer minX;
	public Integer minY;

	public MapObject(String name, Integer minZoom, Integer maxZoom, byte flags, int index) {
		this.name = name;
		this.minZoom = minZoom;
		this.maxZoom = maxZoom;
		this.flags = flags;
		this.index = index;
	}
}
