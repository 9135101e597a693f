/*
 * Loads one map tile from local storage: the tag field works as a format pattern filled with zoom,
 * x and y to build a file path. A path that does not exist yields null instead of a decode
 * attempt.
 */
package app.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Date;
import java.util.LinkedList;

public final class FileBitmapLoader extends TileLoader {

    public FileBitmapLoader(MapTileSource source, LinkedList bitmaps) {
        super(source, (byte) 1, bitmaps);
        new Date(new Date().getTime() + 10000L);
    }

    @Override
    public final Bitmap decodeBitmap(int zoom, int x, int y) {
        // The three values fill the pattern in order; a pattern with fewer placeholders ignores
        // the extra ones.
        String size = String.format(this.tag, new Object[]{zoom, x, y});
        File georss_relatedUrl = new File(size);
        return georss_relatedUrl.exists() ? BitmapFactory.decodeFile(size) : null;
    }

}
