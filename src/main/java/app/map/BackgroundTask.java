/*
 * Runs one of several kinds of background work on its own thread, chosen by the kind code and an
 * untyped payload. Kind 0 drains a tile loader's shared request queue until the loader stops
 * running or the thread is interrupted, loading and then delivering each tile. Kind 1 checks a
 * server endpoint, sets the first slot of a boolean array on success and notifies threads waiting
 * on this object. Kind 2 sends a GET ping whose query holds the entries of a parameter map. Any
 * other kind runs an async job and posts its outcome to the job's handler.
 */
package app.map;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import app.server.ServerClient;
import app.util.AppLog;
import errors.ErrorRunnable;
import tasks.AsyncJob;
import tasks.RunnableTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;

public final class BackgroundTask extends Thread
{
	public final int kind;
	public final Object payload;

	public BackgroundTask(int kind, Object payload) {
		this.kind = kind;
		this.payload = payload;
	}

	@Override
	public final void run() {
		// 0: tile loading loop, 1: server check, 2: URL ping, other: asynchronous job
		switch(kind) {
		case 0: {
			TileLoader loader = (TileLoader) payload;
			AppLog.getInstance();
			while(loader.running)
				try {
					synchronized(loader.requestQueue) {
						// Polling and waiting both happen under the queue's lock, since wait()
						// needs that monitor; a null poll means the queue is empty.
						loader.currentRequest = (TileKey) loader.requestQueue.poll();
						if(loader.currentRequest == null)
							loader.requestQueue.wait();
					}
					if(loader.currentRequest != null) {
						loader.loadTile(loader.currentRequest);
						loader.deliverTile(loader.currentRequest);
						// Clearing the current request after delivery shows that no tile is being
						// worked on between requests.
						loader.currentRequest = null;
					}
				} catch(InterruptedException e) {
					break;
				}
				catch(Throwable e) {
					// Errors other than interruption are logged and the loop keeps running, so one
					// bad tile does not stop loading.
					AppLog.getInstance().logThrowable(e);
				}
			AppLog.getInstance();
		} break;
		case 1: {
			try {
				ServerClient server = new ServerClient();
				try {
					ServerClient.checkResponse(server.httpGetWithMirrors(ServerClient.apiBaseUrl + "/map_online", null, 3000, null, null).toByteArray(-1));
					((boolean[]) payload)[0] = true;
				} catch(Throwable e1) {
					AppLog.getInstance();
				}
			} catch(Throwable t) {}
			// The notify runs whether or not the check succeeded, so a waiter is released after a
			// failure too; success shows only through the array.
			synchronized(this) {
				notify();
			}
		} break;
		case 2: {
			HashMap params = (HashMap) payload;
			Uri.Builder builder = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
			for(String param : (Set<String>) params.keySet())
				builder.appendQueryParameter(param, (String) params.get(param));
			String url = builder.build().toString();
			try {
				HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
				try {
					// Only the status code is read; a code outside 200-299, such as 404, is logged
					// as a warning and not retried.
					int statusCode = urlConnection.getResponseCode();
					if(statusCode < 200 || statusCode >= 300)
						Log.w("HttpUrlPinger", new StringBuilder(String.valueOf(url).length() + 65)
								.append("Received non-success response code ")
								.append(statusCode)
								.append(" from pinging URL: ")
								.append(url).toString());
				} finally {
					urlConnection.disconnect();
				}
			} catch(IndexOutOfBoundsException e) {
				String message = e.getMessage();
				Log.w("HttpUrlPinger", new StringBuilder(String.valueOf(url).length() + 32 + String.valueOf(message).length())
						.append("Error while parsing ping URL: ")
						.append(url)
						.append(". ")
						.append(message).toString(), e);
			} catch(IOException e) {
				String message = e.getMessage();
				Log.w("HttpUrlPinger", new StringBuilder(String.valueOf(url).length() + 27 + String.valueOf(message).length())
						.append("Error while pinging URL: ")
						.append(url)
						.append(". ")
						.append(message).toString(), e);
			} catch(RuntimeException e) {
				String message = e.getMessage();
				Log.w("HttpUrlPinger", new StringBuilder(String.valueOf(url).length() + 27 + String.valueOf(message).length())
						.append("Error while pinging URL: ")
						.append(url)
						.append(". ")
						.append(message).toString(), e);
			}
		}
		break;
		default: {
			AsyncJob job = (AsyncJob) payload;
			Handler handler = job.handler;
			// On normal completion a RunnableTask of kind 0 is posted unless the job was
			// cancelled; a throw posts an ErrorRunnable instead. Interruption posts neither, and
			// in every case the finally block releases the job again and posts kind 1.
			try {
				job.runJob();
				job.release();
				job.finished = true;
				if(!job.cancelled)
					handler.post(new RunnableTask(this, 0));
			} catch(InterruptedException e) {
				job.finished = true;
				AppLog.getInstance();
			} catch(Throwable t) {
				job.finished = true;
				job.release();
				if(!job.cancelled)
					handler.post(new ErrorRunnable(this, t));
			} finally {
				job.finished = true;
				job.release();
				handler.post(new RunnableTask(this, 1));
			}
		}
		}
	}
}
