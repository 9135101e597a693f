/*
 * Routes many unrelated callback, provider and helper interfaces through one class. Each instance
 * keeps a kind code and a target object, and each method casts target to the type it needs before
 * delegating to it, so the constructor used decides which methods can be called without a
 * ClassCastException. Only get() looks at kind; the other methods rely on the target's type alone.
 * The no-argument constructor's deque backs the scope-stack methods at the end. The two progress
 * finders each compute a range and pass it to updateProgress, which writes the fill values into
 * the list items.
 */
package app.glue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.w1_2;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.ads.bn1;
import com.google.android.gms.internal.ads.br;
import com.google.android.gms.internal.ads.StopCoordinates;
import com.google.android.gms.internal.ads.kv0;
import com.google.android.gms.internal.ads.n70;
import com.google.android.gms.internal.ads.p61;
import com.google.android.gms.internal.ads.q71;
import com.google.android.gms.internal.ads.sg_2;
import com.google.android.gms.location.LocationResult;

import app.util.StringCallback;
import app.util.UiUtils;
import app.util.UpdaterHolder;
import app.util.LocationTracker;
import app.util.UtilFunctions;

import app.transit.TransitHelper;

import app.loader2.ClientCallback;
import app.loader2.EventLogger;
import app.loader2.BundleUploader;
import app.loader2.ServiceContext;
import app.loader2.UploadListener;
import app.loader2.AppInstance;
import app.loader2.TimestampTracker;
import app.loader2.LogSinkSet;
import app.loader2.QueueDatabase;
import app.loader2.UploadPolicy;

import app.ui.LogonNavigationListener;
import app.ui.ItemLayoutBase;
import app.ui.ItemState;
import app.ui.ScheduleInfo;
import app.ui.TripTimeSlot;

import app.model.ConnectionResult;
import app.model.SearchPointPosition;

import app.loader.TimetableStore;
import app.map.CoordinatesAndLogonTask;
import app.callback.ClientStorage;

import tasks.ResultConsumer;
import async.ResultSupplier;
import auth.AuthManagerHolder;
import app.clock.ClockValue;
import app.context.ContextSupplier;
import units.DensityProvider;
import app.deps.DependencyProvider;
import app.deps.ProviderResult;
import app.deps.ResultProvider;
import app.dimens.SpacingConstants;
import app.executor.ExecutorConfig;
import checks.Asserts;
import location.LocationServiceClient;
import schedule.Marker;
import app.media.ConnectionEntry;
import app.media.MediaBrowserImpl;
import app.media.MediaResultReceiver;
import menu.MediaToken;
import app.notify.Callback;
import holders.ContextHolder;
import app.provider.ProxyHolder;
import app.result.ResultCallback;
import app.scale.ScaleConfig;
import settings.AppSettings;
import app.subscription.Subscriber;
import app.subscription.Subscription;
import app.subscription.SubscriptionManager;
import app.supply.ProviderHolder;
import app.supply.ProviderSupplier;
import taskutil.TaskUtils;
import app.telemetry.ClientRequest;
import app.telemetry.TelemetryServiceProxy;
import app.text.TextViewHelper;
import graphics.TransformListener;
import graphics.TransformMatrix;
import app.transform.Validator;
import crashreport.CrashReportClient;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.ConnectionNavigatorActivity;
import pl.solroren.mobilempk.ui.LogonActivity;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CompositeAdapter implements ResultSupplier, ResultConsumer, ProxyHolder, Callback, p61, MenuSelectionListener, w1_2, MediaListener, TransformListener, ProviderHolder, UploadListener, ClientCallback, StringCallback {
   /**
    * Chooses the branch taken by get(); no other method reads it.
    */
   public final int kind;
   /**
    * Shared by every method and cast anew on each call, so it must have the type the called method
    * expects; only the constructors and direct field writes set it.
    */
   public Object target;

   public CompositeAdapter(int kind) {
      this.kind = kind;
   }

   public CompositeAdapter(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   public CompositeAdapter(int kind, Object target, String tag) {
      this.kind = kind;
      this.target = target;
   }

   public CompositeAdapter(StopCoordinates unused, TimetableStore store, ConnectionNavigatorActivity activity) {
      this.kind = 28;
      this.target = activity;
   }

   /**
    * Kind 14 wraps the view in a new TextViewHelper, which becomes the target.
    */
   public CompositeAdapter(TextView view) {
      this.kind = 14;
      TextViewHelper helper = new TextViewHelper(view);
      this.target = helper;
   }

   /**
    * Kind 26 builds a ScaleConfig from the shared friction constant and the current display
    * density.
    */
   public CompositeAdapter(DensityProvider densityProvider) {
      this.kind = 26;
      float friction = SpacingConstants.friction;
      ScaleConfig config = new ScaleConfig();
      config.friction = friction;
      float density = densityProvider.getDensity();
      // Scales linearly with density; for example, density 2.0 gives 2 × 386.0878 × 160 × 0.84 ≈
      // 103780.4.
      config.physicalCoefficient = density * 386.0878F * 160.0F * 0.84F;
      this.target = config;
   }

   /**
    * Kind 7 starts an empty deque with initial capacity 16, used as the scope stack by
    * checkStackEmpty, currentScope and expectScope.
    */
   public CompositeAdapter() {
      this.kind = 7;
      ArrayDeque stack = new ArrayDeque(16);
      this.target = stack;
   }

   /**
    * Returns the value held by the ClockValue target, read fresh on each call.
    */
   @Override
   public long getValue() {
      return ((ClockValue)this.target).value;
   }

   /**
    * Sends the target TelemetryData over the proxy's binder and then completes the given source
    * with null. A presence flag is written first: 0 when the data is null, or 1 followed by the
    * parcelled data.
    */
   @Override
   public void accept(Object client, Object completionSource) {
      // Every throwable, including checked ones from the binder call, is rethrown through
      // sneakyThrow, because accept declares no checked exceptions.
      try {
         ClientRequest request = (ClientRequest)client;
         ac.i_2 source = (ac.i_2)completionSource;
         sg_2 service = (TelemetryServiceProxy)request.getService();
         Parcelable telemetryData = (TelemetryData)this.target;
         Parcel parcel = Parcel.obtain();
         parcel.writeInterfaceToken(service.A);
         if (telemetryData == null) {
            parcel.writeInt(0);
         } else {
            parcel.writeInt(1);
            telemetryData.writeToParcel(parcel, 0);
         }

         try {
            // Transaction code 1 with flags 1, which is IBinder.FLAG_ONEWAY, so the call does not
            // wait for a reply; no reply parcel is passed.
            service.z.transact(1, parcel, null, 1);
         } finally {
            // The parcel goes back to the pool even when transact throws.
            parcel.recycle();
         }

         // Reached only after transact returns; if it throws, the source is never completed and
         // the exception propagates.
         source.b(null);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Shrinks the packed size kept in the helper by the four insets, then shifts the bounds matrix
    * by the left and top insets. For example, a size of 100 × 50 with insets (10, 5, 20, 15)
    * becomes 70 × 30.
    */
   public void adjustSize(float left, float top, float right, float bottom) {
      TransitHelper helper = (TransitHelper)this.target;
      TransformMatrix matrix = helper.getBoundsSpec();
      // The helper's timestamp holds a packed size: the width's float bits are in the high 32 bits
      // and the height's in the low 32 bits.
      float width = Float.intBitsToFloat((int)(helper.getTimestamp() >> 32)) - (right + left);
      float height = Float.intBitsToFloat((int)(helper.getTimestamp() & 0xffffffffL)) - (bottom + top);
      long widthBits = Float.floatToRawIntBits(width);
      // packs width into the high and height into the low 32 bits
      long size = Float.floatToRawIntBits(height) & 0xffffffffL | widthBits << 32;
      // Comparisons with NaN are false, so a NaN width or height is reported as well as a negative
      // one.
      if (!(Float.intBitsToFloat((int)(size >> 32)) >= 0.0F)
            || !(Float.intBitsToFloat((int)(size & 0xffffffffL)) >= 0.0F)) {
         Validator.throwIllegalArgument("Width and height must be greater than or equal to zero");
      }

      // Stores the new packed size before moving the matrix.
      helper.setTimestamp(size);
      matrix.translate(left, top);
   }

   /**
    * A null or empty origin (TextUtils.isEmpty covers both) is logged as an "_err" event with
    * origin "auto" at the current wall-clock time. Any other origin goes to
    * UtilFunctions.throwState.
    */
   @Override
   public void onEvent(String origin, Bundle params) {
      EventLogger logger = (EventLogger)this.target;
      if (TextUtils.isEmpty(origin)) {
         long now = System.currentTimeMillis();
         logger.logEvent("auto", "_err", params, true, true, now);
      } else {
         UtilFunctions.throwState("Unexpected call on client side");
      }
   }

   /**
    * Closes the view with animation only when it is a horizontal drawer that is not locked open.
    * Returns true only in that case.
    */
   @Override
   public boolean perform(View view) {
      DrawerLayout drawer = (DrawerLayout)this.target;
      // Gravity is resolved against the view's layout direction, so START and END map to LEFT and
      // RIGHT; a child with neither is not treated as a drawer.
      boolean isDrawer = (android.view.Gravity.getAbsoluteGravity(((DrawerLayout.LayoutParams)view.getLayoutParams()).gravity, view.getLayoutDirection()) & (android.view.Gravity.LEFT | android.view.Gravity.RIGHT)) != 0;
      boolean handled = false;
      // Lock mode 2 is DrawerLayout.LOCK_MODE_LOCKED_OPEN, so a drawer locked open is left alone.
      if (isDrawer && drawer.getDrawerLockMode(view) != 2) {
         drawer.closeDrawer(view, true);
         handled = true;
      }

      return handled;
   }

   /**
    * Seeds the tracker with the first non-null location it receives. Later results are ignored
    * once lastLocation is set.
    */
   @Override
   public void onResult(Object result) {
      Location location = (Location)result;
      if (location != null) {
         LocationTracker tracker = (LocationTracker)this.target;
         if (tracker.lastLocation == null) {
            LocationTracker.updateLocation(tracker, location);
         }
      }

   }

   /**
    * Cancels every pending callback on the browser's handler, then looks for the entry whose token
    * is the same instance as the given one. If one is found, it posts a task 200 ms later with the
    * next entry, or null after the last. For example, with entries [A, B, C], B's token schedules
    * C and C's token schedules null; an unknown token posts nothing.
    */
   @Override
   public void f(MediaToken token, MediaResultReceiver receiver) {
      MediaBrowserImpl browser = (MediaBrowserImpl)this.target;
      Handler handler = browser.handler;
      // A null token removes all callbacks and messages, not only those tied to this token.
      handler.removeCallbacksAndMessages(null);
      ArrayList entries = browser.entries;
      int size = entries.size();
      int index = 0;

      while(true) {
         if (index >= size) {
            index = -1;
            break;
         }

         if (token == ((ConnectionEntry)entries.get(index)).token) {
            break;
         }

         ++index;
      }

      if (index != -1) {
         index = index + 1;
         ConnectionEntry next;
         if (index < entries.size()) {
            next = (ConnectionEntry)entries.get(index);
         } else {
            next = null;
         }

         // The token is the post's token, so h can cancel exactly this delayed task.
         handler.postAtTime(new androidx.media.j_2(this, next, receiver, token, 4), token, SystemClock.uptimeMillis() + 200L);
      }

   }

   /**
    * Feeds the newest location of the result, the last in its list, to the listener's tracker. An
    * empty list passes null to updateLocation.
    */
   @Override
   public void notifyListener(Object listener) {
      LocationTracker tracker = ((UpdaterHolder)listener).updater;
      List locations = ((LocationResult)this.target).getLocations();
      int size = locations.size();
      Location location;
      if (size == 0) {
         location = null;
      } else {
         location = (Location)locations.get(size - 1);
      }

      LocationTracker.updateLocation(tracker, location);
   }

   /**
    * Builds a new object on every call, chosen by kind. Kind 5 gives a LocationServiceClient for
    * the held context, 16 the context's package name, and 17 a DependencyProvider around the held
    * storage. Any other kind gives a ResultProvider around the supplier's result.
    */
   @Override
   public Object get() {
      int currentKind = this.kind;
      if (currentKind != 5) {
         if (currentKind != 16) {
            if (currentKind != 17) {
               ProviderResult result = (ProviderResult)((ProviderSupplier)this.target).get();
               return new ResultProvider(result);
            } else {
               ClientStorage storage = (ClientStorage)((ContextHolder)this.target).value;
               return new DependencyProvider(storage);
            }
         } else {
            String packageName = ((Context)((ContextSupplier)this.target).get()).getPackageName();
            // A null package name is reported to Asserts.reportNull, and null is still returned.
            if (packageName == null) {
               Asserts.reportNull("Cannot return null from a non-@Nullable @Provides method");
               packageName = null;
            }

            return packageName;
         }
      } else {
         Context context = (Context)((ContextHolder)this.target).value;
         AuthManagerHolder authHolder = new AuthManagerHolder(29);
         ExecutorConfig executorConfig = new ExecutorConfig();
         return new LocationServiceClient(context, authHolder, executorConfig, 28);
      }
   }

   /**
    * Removes only the callbacks posted with this token, such as the delayed task f schedules for
    * it.
    */
   @Override
   public void h(MediaToken token, MenuItem item) {
      ((MediaBrowserImpl)this.target).handler.removeCallbacksAndMessages(token);
   }

   /**
    * With null settings, logs a warning and returns a task already completed with null. Otherwise
    * it starts the analytics task and then the report sending on the workers' executor, in array
    * order, and combines both with TaskUtils.whenAll.
    */
   @Override
   public ac.s_2 then(Object value) {
      AppSettings settings = (AppSettings)value;
      CrashReportClient client = ((he.j_2)this.target).e;
      if (settings == null) {
         Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
         return TaskUtils.forResult(null);
      } else {
         return TaskUtils.whenAll(Arrays.asList(new ac.s_2[]{CrashReportClient.startAnalyticsTask(client), client.reportSender.sendReports(null, client.workers.executor)}));
      }
   }

   /**
    * Handles the result of a bundle upload: on success the uploaded rows are deleted,
    * otherwise the failure is recorded and the rows are kept for a retry.
    */
   @Override
   public void onResponse(String appId, int status, Throwable error, byte[] response, Map headers) {
      // Both checks run before the try, so this callback must be called on the uploader's worker
      // thread after initialization.
      BundleUploader uploader = (BundleUploader)this.target;
      uploader.getScheduler().checkOnWorkerThread();
      uploader.checkInitialized();

      try {
         // A missing body is treated as empty, so the logged size is 0.
         if (response == null) {
            response = new byte[0];
         }

         // Takes the batch's row ids and clears the field, so later batches never see this list
         // again.
         ArrayList pendingRowIds = uploader.pendingRowIds;
         ja.s_2.i(pendingRowIds);
         uploader.pendingRowIds = null;
         // Success needs status 200 or 204 and no error; for example, 200 with a non-null error
         // takes the failure path.
         if ((status == 200 || status == 204) && error == null) {
            try {
               // Records the success time and resets the failure time to 0 before any row is
               // deleted.
               TimestampTracker lastUploadTime = uploader.uploadState.lastUploadTime;
               lastUploadTime.set(System.currentTimeMillis());
               uploader.uploadState.lastFailedUploadTime.set(0L);
               uploader.scheduleUpload();
               uploader.logs().verbose.g(status, "Successful upload. Got network response. code, size", response.length);
               QueueDatabase queue = uploader.queue;
               BundleUploader.ensureInitialized(queue);
               // All uploaded rows are deleted inside one transaction; setTransactionSuccessful is
               // reached only if the loop finishes, and endTransaction runs in the finally either
               // way.
               queue.beginTransaction();

               try {
                  int size = pendingRowIds.size();
                  int index = 0;

                  while(index < size) {
                     Object item = pendingRowIds.get(index);
                     index++;
                     Long rowId = (Long)item;

                     try {
                        QueueDatabase rowQueue = uploader.queue;
                        BundleUploader.ensureInitialized(rowQueue);
                        long id = rowId;
                        rowQueue.checkOnWorkerThread();
                        rowQueue.checkInitialized();
                        SQLiteDatabase database = rowQueue.getWritableDatabase();
                        String[] args = new String[]{String.valueOf(id)};

                        try {
                           // Exactly one row must go per id; a count of 0, such as for a row
                           // already removed, is logged and rethrown like any other SQLite
                           // failure.
                           if (database.delete("queue", "rowid=?", args) != 1) {
                              throw new SQLiteException("Deleted fewer rows from queue than expected");
                           }
                        } catch (SQLiteException e) {
                           LogSinkSet logs = ((AppInstance)rowQueue.owner).logs;
                           AppInstance.ensureInitialized(logs);
                           logs.error.f(e, "Failed to delete a bundle in a queue table");
                           throw e;
                        }
                     } catch (SQLiteException e) {
                        ArrayList retryRowIds = uploader.retryRowIds;
                        if (retryRowIds == null || !retryRowIds.contains(rowId)) {
                           throw e;
                        }
                     }
                  }

                  QueueDatabase committedQueue = uploader.queue;
                  BundleUploader.ensureInitialized(committedQueue);
                  committedQueue.setTransactionSuccessful();
               } finally {
                  QueueDatabase finishedQueue = uploader.queue;
                  BundleUploader.ensureInitialized(finishedQueue);
                  finishedQueue.endTransaction();
               }

               // Cleared only after the transaction has ended without an exception escaping.
               uploader.retryRowIds = null;
               UploadPolicy policy = uploader.network;
               BundleUploader.ensureInitialized(policy);
               // Starts the next upload right away when the policy allows it and rows are still
               // pending; otherwise it resets nextUploadTime to -1 and reschedules.
               if (policy.isUploadAllowed() && uploader.hasPendingUploads()) {
                  uploader.startUpload();
               } else {
                  uploader.nextUploadTime = -1L;
                  uploader.scheduleUpload();
               }

               uploader.uploadDisabledTime = 0L;
               return;
            } catch (SQLiteException e) {
               uploader.logs().error.f(e, "Database error while trying to delete uploaded bundles");
               // The monotonic elapsed-realtime clock stamps the disable time, so wall-clock
               // changes do not affect it.
               uploader.uploadDisabledTime = SystemClock.elapsedRealtime();
               uploader.logs().verbose.f(uploader.uploadDisabledTime, "Disable upload, time");
               return;
            }
         }

         // Reached for any other status, or for an error, and leaves the batch rows in the queue.
         uploader.logs().verbose.g(status, "Network upload failed. Will retry later. code, error", error);
         TimestampTracker lastFailedUploadTime = uploader.uploadState.lastFailedUploadTime;
         lastFailedUploadTime.set(System.currentTimeMillis());
         // 503 and 429 additionally stamp the backoff time.
         if (status == 503 || status == 429) {
            TimestampTracker lastBackoffTime = uploader.uploadState.lastBackoffTime;
            lastBackoffTime.set(System.currentTimeMillis());
         }

         QueueDatabase queue = uploader.queue;
         BundleUploader.ensureInitialized(queue);
         queue.markForRetry(pendingRowIds);
         uploader.scheduleUpload();
      } finally {
         // Runs on every exit from the try, including both early returns, so the uploading flag is
         // cleared and onUploadFinished is called once per response.
         uploader.uploading = false;
         uploader.onUploadFinished();
      }
   }

   /**
    * Rejects input with fewer than 3 characters after trimming; for example, " ab " trims to "ab",
    * length 2, and shows the no-email dialog. Otherwise it starts the logon task with the
    * untrimmed text, passing the activity twice.
    */
   @Override
   public void onString(String email) {
      LogonActivity activity = ((LogonNavigationListener)this.target).activity;
      if (email.trim().length() < 3) {
         String message = activity.getString(R.string.noEmailAddress);
         UiUtils.showMessageDialog(message, activity, null);
      } else {
         CoordinatesAndLogonTask task = new CoordinatesAndLogonTask(activity, activity, email);
         task.execute();
      }
   }

   /**
    * Installs the new subscriber, releases every existing subscription, and then empties the list
    * and drops the pending value. Releasing comes before clear() so that each subscription is
    * still reachable when it is released.
    */
   public void replaceCallback(Subscriber subscriber) {
      SubscriptionManager manager = (SubscriptionManager)this.target;
      manager.subscriber = subscriber;
      Iterator iterator = manager.subscriptions.iterator();

      while(iterator.hasNext()) {
         ((Subscription)iterator.next()).release();
      }

      manager.subscriptions.clear();
      manager.pending = null;
   }

   /**
    * Wraps the result with code 18 and hands it on while holding the target's monitor, serializing
    * with other code that locks the same object.
    */
   @Override
   public void t_4(Object result) {
      bn1 callback = (n70)this.target;
      ResultCallback value = (ResultCallback)result;
      synchronized(callback) {
         callback.A1(new kv0(18, value));
      }
   }

   /**
    * The message can be null if the throwable has none, and is passed on as it is.
    */
   @Override
   public void v(Throwable error) {
      bn1 callback = (n70)this.target;
      String message = error.getMessage();
      synchronized(callback) {
         callback.A1(new q71(message, 6));
      }
   }

   /**
    * Unpacks the pivot the same way as the packed size: x from the high 32 bits and y from the low
    * 32 bits. It translates to the pivot, scales, and translates back, so the scaling is centred
    * on that point.
    */
   public void transformAround(float scaleX, float scaleY, long pivot) {
      TransformMatrix matrix = ((TransitHelper)this.target).getBoundsSpec();
      int pivotXBits = (int)(pivot >> 32);
      float pivotX = Float.intBitsToFloat(pivotXBits);
      int pivotYBits = (int)(pivot & 0xffffffffL);
      matrix.translate(pivotX, Float.intBitsToFloat(pivotYBits));
      matrix.scale(scaleX, scaleY);
      matrix.translate(-Float.intBitsToFloat(pivotXBits), -Float.intBitsToFloat(pivotYBits));
   }

   public void translateBy(float dx, float dy) {
      ((TransitHelper)this.target).getBoundsSpec().translate(dx, dy);
   }

   /**
    * Sets the progress values (0..100) of the items: items before the range end are filled,
    * the rest are cleared, and the items inside the range get a partial fill.
    */
   public synchronized void updateProgress(TransitHelper range, List items, boolean topLeft) {
      // The range's first is the start index, second the end index, and third the fill percent of
      // the span between them; third must be non-null when a range is given. The topLeft flag
      // picks the top/left pair, otherwise the bottom/right pair. The method locks on this
      // adapter.
      int size = items.size();
      for (int index = 0; index < size; index++) {
         ItemLayoutBase item = (ItemLayoutBase)items.get(index);
         // First pass: items before the end index are set full, the rest, or all of them when the
         // range is null, are cleared.
         if (range != null && index < ((Integer)range.second).intValue()) {
            if (topLeft) {
               item.top = 100;
            } else {
               item.bottom = 100;
            }
            if (topLeft) {
               item.left = 100;
            } else {
               item.right = 100;
            }
         } else {
            if (topLeft) {
               item.top = 0;
            } else {
               item.bottom = 0;
            }
            if (topLeft) {
               item.left = 0;
            } else {
               item.right = 0;
            }
         }
         // The first item never gets an incoming fill and the last item never gets an outgoing
         // fill.
         if (index == 0) {
            if (topLeft) {
               item.left = 0;
            } else {
               item.right = 0;
            }
         }
         if (index == size - 1) {
            if (topLeft) {
               item.top = 0;
            } else {
               item.bottom = 0;
            }
         }
      }

      // Second pass: spreads steps × 200 × percent / 100 across the span, 100 per half-item, and
      // overwrites the first pass. For example, first 2, second 4, percent 50: remaining is 200;
      // item 2 gets top 100, item 3 gets left 100 and top 0, and item 4 gets left 0.
      if (range != null) {
         int steps = ((Integer)range.second).intValue() - ((Integer)range.first).intValue();
         int remaining = steps * 200 * ((Integer)range.third).intValue() / 100;
         for (int step = 0; step <= steps; step++) {
            // Indexes first through second must exist in the list, or get throws.
            ItemLayoutBase item = (ItemLayoutBase)items.get(((Integer)range.first).intValue() + step);
            if (step > 0) {
               int min = Math.min(100, remaining);
               if (topLeft) {
                  item.left = min;
               } else {
                  item.right = min;
               }
               remaining -= 100;
               remaining = Math.max(0, remaining);
            }
            if (step < steps) {
               int min = Math.min(100, remaining);
               if (topLeft) {
                  item.top = min;
               } else {
                  item.bottom = min;
               }
               remaining -= 100;
               remaining = Math.max(0, remaining);
            }
         }
      }
   }

   /**
    * Finds the segment between two consecutive items that lies closest to the given point
    * and shows the progress up to it.
    */
   public void updateProgressNear(ArrayList items, int x, int y) {
      // Both coordinates 0 mean no point, so the range stays null and updateProgress clears all
      // items.
      TransitHelper range = null;
      if (x != 0 || y != 0) {
         // first and second are set together only when a segment is accepted, so both stay null if
         // none qualifies.
         TransitHelper candidate = new TransitHelper(21, false);
         int bestScore = Integer.MAX_VALUE;
         Integer previousX = null;
         Integer previousY = null;
         Integer previousIndex = null;
         for (int index = 0; index < items.size(); index++) {
            ItemLayoutBase item = (ItemLayoutBase)items.get(index);
            int pointX;
            int pointY;
            // An ItemState gives a point only as the first item (start walk) or the last item (end
            // walk); a primary of 0 means no position, and ItemStates in the middle are skipped.
            if (item instanceof ItemState) {
               ConnectionResult connection = ((ItemState)item).source;
               if (index == 0) {
                  if (connection == null) {
                     continue;
                  }
                  SearchPointPosition start = connection.fromWalk;
                  if (start == null || start.primary == 0) {
                     continue;
                  }
                  pointX = com.google.android.gms.internal.play_billing.MapHelper.S(start.secondary);
                  pointY = com.google.android.gms.internal.play_billing.MapHelper.P(connection.fromWalk.primary);
               } else {
                  if (index != items.size() - 1 || connection == null) {
                     continue;
                  }
                  SearchPointPosition end = connection.toWalk;
                  if (end == null || end.primary == 0) {
                     continue;
                  }
                  pointX = com.google.android.gms.internal.play_billing.MapHelper.S(end.secondary);
                  pointY = com.google.android.gms.internal.play_billing.MapHelper.P(connection.toWalk.primary);
               }
            } else {
               // A ScheduleInfo missing either time value ends the whole scan, not just this item.
               if (!(item instanceof ScheduleInfo)) {
                  continue;
               }
               ScheduleInfo schedule = (ScheduleInfo)item;
               Integer startValue = schedule.startTime2;
               if (startValue == null || schedule.endTime2 == null) {
                  break;
               }
               pointX = startValue;
               pointY = schedule.endTime2;
            }

            if (previousX != null) {
               // Uses Manhattan distances. The score is the detour through the point as a
               // percentage of the segment length, so lower means closer to the segment.
               int segmentLength = Math.abs(previousY - pointY) + Math.abs(previousX - pointX);
               int distanceToPrevious = Math.abs(previousY - y) + Math.abs(previousX - x);
               int distanceToCurrent = Math.abs(y - pointY) + Math.abs(x - pointX);
               int score;
               if (segmentLength == 0) {
                  score = 0;
               } else {
                  score = (distanceToPrevious + distanceToCurrent) * 100 / segmentLength;
               }
               if (score < bestScore) {
                  int total = distanceToCurrent + distanceToPrevious;
                  // A zero-length segment scores 0 but can never pass this check, so it is never
                  // chosen. Example: segment (0,0)–(10,0) and point (4,1) give distances 5 and 7;
                  // the score is 120, the total 12 is under 20, and the percent is 5 × 100 / 12 =
                  // 41.
                  if (total < segmentLength * 2) {
                     candidate.second = index;
                     // The segment runs from the last item that supplied a point, which need not
                     // be the item just before this one.
                     candidate.first = previousIndex;
                     candidate.third = distanceToPrevious * 100 / total;
                     bestScore = score;
                  }
               }
            }
            previousX = pointX;
            previousY = pointY;
            previousIndex = index;
         }

         if ((Integer)candidate.second != null && (Integer)candidate.first != null) {
            range = candidate;
         }
      }
      updateProgress(range, items, false);
   }

   /**
    * Looks up the markers of the items from the end of the list and shows the progress
    * up to the last reached item.
    */
   public void updateProgressFromMarkers(ArrayList items, Map markers) {
      // Scans backwards from the last item down to index 1; index 0 is never examined.
      int index = items.size() - 1;
      TransitHelper range = null;
      Marker marker = null;
      TripTimeSlot route = null;
      Integer endIndex;
      Integer percent;
      while (true) {
         if (index <= 0) {
            endIndex = null;
            percent = null;
            break;
         }
         ItemLayoutBase item = (ItemLayoutBase)items.get(index);
         if (item instanceof ScheduleInfo) {
            ScheduleInfo schedule = (ScheduleInfo)item;
            if (schedule.status != null) {
               // The marker lookup is cached per route, so consecutive items of the same route
               // reuse it, including a null result. The key joins origin, trip index and pinned
               // index with underscores, for example "X_3_0".
               if (route != schedule.route) {
                  marker = (Marker)markers.get(schedule.route.stop.origin + "_" + schedule.route.stop.tripIndex + "_" + schedule.route.stop.pinnedIndex);
                  route = schedule.route;
               }
               // A marker exactly at this item's end minute gives a partial fill with the marker's
               // percent; a marker past it counts as 100.
               if (marker != null && marker.position == schedule.endMinute) {
                  endIndex = index;
                  percent = (int)marker.percent;
                  break;
               }
               if (marker != null && marker.position > schedule.endMinute) {
                  endIndex = index;
                  percent = 100;
                  break;
               }
            }
         }
         index--;
      }

      // The start is the nearest ScheduleInfo before the end above index 0; without one, the range
      // stays null.
      if (endIndex != null) {
         int previous = endIndex.intValue() - 1;
         Integer startIndex;
         while (true) {
            if (previous <= 0) {
               startIndex = null;
               break;
            }
            if (items.get(previous) instanceof ScheduleInfo) {
               startIndex = previous;
               break;
            }
            previous--;
         }
         if (startIndex != null) {
            // The marker percent is used only when start and end are adjacent; a wider span is
            // passed 0.
            range = endIndex.intValue() == startIndex.intValue() + 1 ? new TransitHelper(startIndex, endIndex, percent, 21)
                  : new TransitHelper(startIndex, endIndex, Integer.valueOf(0), 21);
         }
      }
      updateProgress(range, items, false);
   }

   /**
    * Throws an IOException if any scope is still open, reporting the stack depth and the top
    * scope.
    */
   public void checkStackEmpty() throws IOException {
      ArrayDeque stack = (ArrayDeque)this.target;
      if (!stack.isEmpty()) {
         StringBuilder builder = new StringBuilder();
         builder.append("data item not completed, stackSize: ");
         int size = stack.size();
         builder.append(size);
         builder.append(" scope: ");
         long scope = this.currentScope();
         builder.append(scope);
         String message = builder.toString();
         throw new IOException(message);
      }
   }

   /**
    * Returns the top of the stack without removing it, or 0 when it is empty; the elements must be
    * Longs.
    */
   public long currentScope() {
      ArrayDeque stack = (ArrayDeque)this.target;
      long scope;
      if (stack.isEmpty()) {
         scope = 0L;
      } else {
         scope = (Long)stack.peek();
      }

      return scope;
   }

   /**
    * Returns quietly when the top scope equals the expected one or is any value other than -1 and
    * -2. It throws only when the top is -1 or -2 and differs; for example, expected 5 with top 3
    * returns, while top -1 throws "... scope 5 but found -1".
    */
   public void expectScope(long expected) throws IOException {
      long current = this.currentScope();
      if (current != expected) {
         if (current != -1L) {
            if (current != -2L) {
               return;
            }

            current = -2L;
         }

         StringBuilder builder = new StringBuilder();
         builder.append("expected non-string scope or scope ");
         builder.append(expected);
         builder.append(" but found ");
         builder.append(current);
         String message = builder.toString();
         throw new IOException(message);
      }
   }

   /**
    * Picks a sink by level: 1 debug, 4 verbose, and 2 or 5 an error or warning sink. For 2 and 5,
    * fromService takes precedence, then a non-local call goes to the remote sink, otherwise the
    * local one. Any other level, 3 included, goes to info.
    */
   public void logEvent(int level, String message, List args, boolean fromService, boolean isLocal) {
      AppInstance app = (AppInstance)((ServiceContext)this.target).owner;
      br sink;
      switch(level) {
      case 1:
         LogSinkSet debugLogs = app.logs;
         AppInstance.ensureInitialized(debugLogs);
         sink = debugLogs.debug;
         break;
      case 2:
         if (fromService) {
            LogSinkSet logs = app.logs;
            AppInstance.ensureInitialized(logs);
            sink = logs.serviceError;
         } else if (!isLocal) {
            LogSinkSet logs = app.logs;
            AppInstance.ensureInitialized(logs);
            sink = logs.remoteError;
         } else {
            LogSinkSet logs = app.logs;
            AppInstance.ensureInitialized(logs);
            sink = logs.error;
         }
         break;
      case 4:
         LogSinkSet verboseLogs = app.logs;
         AppInstance.ensureInitialized(verboseLogs);
         sink = verboseLogs.verbose;
         break;
      case 5:
         if (fromService) {
            LogSinkSet logs = app.logs;
            AppInstance.ensureInitialized(logs);
            sink = logs.serviceWarning;
         } else if (!isLocal) {
            LogSinkSet logs = app.logs;
            AppInstance.ensureInitialized(logs);
            sink = logs.remoteWarning;
         } else {
            LogSinkSet logs = app.logs;
            AppInstance.ensureInitialized(logs);
            sink = logs.warning;
         }
         break;
      default:
         LogSinkSet infoLogs = app.logs;
         AppInstance.ensureInitialized(infoLogs);
         sink = infoLogs.info;
      }

      // One, two or three args go to f, g or h; any other count, zero or more than three, logs the
      // message alone and drops the args.
      int size = args.size();
      if (size != 1) {
         if (size != 2) {
            if (size != 3) {
               sink.e(message);
            } else {
               Object first = args.get(0);
               Object second = args.get(1);
               Object third = args.get(2);
               sink.h(message, first, second, third);
            }
         } else {
            Object first = args.get(0);
            Object second = args.get(1);
            // For two args the message sits between them, unlike the other overloads.
            sink.g(first, message, second);
         }
      } else {
         Object first = args.get(0);
         sink.f(first, message);
      }

   }

   // Rethrows any throwable, checked ones included, without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so nothing is checked at runtime and the original throwable
      // propagates unchanged; the method never returns normally.
      throw (T) thrown;
   }
}
