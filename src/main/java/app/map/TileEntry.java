/*
 * Mutable record of one tile: its grid position and zoom, bitmap and size, a list of waiters and
 * two IntList points.
 */
package app.map;

import android.graphics.Bitmap;

import java.util.ArrayList;

import app.util.IntList;

public final class TileEntry {

    public int tileX;
    public int tileY;
    public int zoom;

    public ArrayList waiters;

    public Bitmap bitmap;

    public IntList startPoint;
    public IntList endPoint;

    public int width;
    public int height;
}
