/*
 * Fetches map tiles over HTTP by filling urlTemplate with the tile x, y and zoom. Each image that
 * decodes is also written as a PNG to a path built from the inherited tag format, and the bitmap
 * is returned. The constructor registers with TileLoader using type 2 and the shared work queue,
 * and sets JVM-wide HTTP keep-alive properties. Timeouts, 404s and undecodable images return null.
 * Other I/O and server errors pause the thread five seconds and then return null, and any other
 * failure pauses and then throws IOException.
 */
package app.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.LinkedList;

import app.util.AppLog;
import app.util.AppUtils;
import app.util.TransferException;

public final class TileDownloader extends TileLoader {

    public final String urlTemplate;

    public TileDownloader(MapTileSource map, LinkedList workQueue, String urlTemplate) {
        super(map, (byte) 2, workQueue);
        this.urlTemplate = urlTemplate;
        // These system properties apply to every HttpURLConnection in the process, limiting
        // kept-alive connections to two per destination.
        System.setProperty("http.keepAlive", "true");
        System.setProperty("http.maxConnections", "2");
    }

    public static void saveBitmap(Bitmap bitmap, File targetFile) throws TransferException, FileNotFoundException {
        java.io.File parent = targetFile.getParentFile();
        AppUtils.createDirectoryWithRetry(parent);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetFile);
            // PNG is lossless, so the quality value of 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
        } finally {
            if (fos != null)
                try {
                    // A close failure is only logged and not thrown.
                    fos.close();
                } catch (Throwable t) {
                    AppLog.getInstance().logThrowable(t);
                }
        }
    }

    @Override
    public final Bitmap decodeBitmap(int tileX, int tileY, int zoom) throws IOException {
        HttpURLConnection c = null;
        try {
            // Arguments are applied in x, y, zoom order; for example a "%d/%d/%d" template with 3,
            // 5, 12 gives "3/5/12".
            String url = String.format(urlTemplate, tileX, tileY, zoom);
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setReadTimeout(15000);
            c.setConnectTimeout(15000);
            c.setRequestMethod("GET");

            c.setRequestProperty("User-Agent", "mobileMPK 2.27.803");

            c.connect();
            if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = c.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                // decodeStream returns null for data it cannot decode, and then nothing is written
                // to disk.
                if (bitmap == null)
                    return null;
                else {
                    File targetFile = new java.io.File(String.format(tag,
                            tileX, tileY, zoom));
                    // A failed save is only logged, so the caller still gets the downloaded
                    // bitmap.
                    try {
                        saveBitmap(bitmap, targetFile);
                    } catch (Exception e) {
                        AppLog.getInstance().logThrowable(e);
                    }
                    return bitmap;
                }
            } else if (c.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            } else
                throw new IOException("Server error: " + c.getResponseCode());
        } catch (SocketTimeoutException e1) {
            // A timeout returns null at once, without the pause.
            AppLog.getInstance();
        } catch (OutOfMemoryError t) {
            // Rethrown here so the Throwable handler below does not wrap it.
            throw t;
        } catch (IOException e) {
            AppLog.getInstance();
            try {
                // Blocks the calling thread for five seconds before returning null; an interrupt
                // is turned into IllegalStateException.
                Thread.sleep(5000);
            } catch (InterruptedException e1) {
                throw new IllegalStateException(e);
            }
        } catch (Throwable t) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e1) {
                throw new IllegalStateException(t);
            }
            // Unexpected throwables, such as runtime exceptions, are rethrown as IOException after
            // the pause.
            throw new IOException(t);
        } finally {
            // Runs on every exit path, including rethrows, so the connection is always released.
            if (c != null)
                c.disconnect();
        }
        return null;
    }
}
