/*
 * Binder through which components of the same app hand an intent holder to a firebase
 * EnhancedIntentService. deliverIntent checks the caller's UID, then queues an IntentDispatchTask
 * with a fresh TaskCompletionSource on the service's executor. Finally it registers a
 * ResultCallback wrapping the holder as a listener on that source's task.
 */
package app.messaging;

import android.content.Intent;
import android.os.Binder;
import android.os.Process;
import android.util.Log;

import app.base.ResultCallback;
import app.exec.CallbackExecutor;
import app.glue.CompositeAdapter;
import app.map.IntentDispatchTask;
import app.tasks.TaskCompletionSource;
import com.google.firebase.messaging.EnhancedIntentService;

public final class IntentBinder extends Binder {
  public final CompositeAdapter serviceRef;

  public IntentBinder(CompositeAdapter service) {
    this.serviceRef = service;
  }

  public final void deliverIntent(BaseRowHolder holder) {
    // Any caller whose UID differs from this process's UID gets a SecurityException before the
    // intent is read.
    if (Binder.getCallingUid() != Process.myUid()) {
      throw new SecurityException("Binding only allowed within app");
    } else {
      if (Log.isLoggable("FirebaseMessaging", 3)) {
        Log.d("FirebaseMessaging", "service received new intent via bind strategy");
      }

      Intent intent = holder.intent;
      EnhancedIntentService service = (EnhancedIntentService) this.serviceRef.target;
      int initFlag = EnhancedIntentService.INIT_FLAG;
      TaskCompletionSource taskSource = new TaskCompletionSource();
      service.executor.execute(new IntentDispatchTask(service, intent, taskSource, 2));

      CallbackExecutor executor = new CallbackExecutor(0);
      ResultCallback callback = new ResultCallback(18, holder);
      // The listener is attached after the task is queued and runs through CallbackExecutor(0)
      // once taskSource.task completes, so the holder reaches the callback only then.
      taskSource.task.addListener(executor, callback);
    }
  }
}
