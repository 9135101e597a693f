/*
 * Handles start commands that either dismiss an alarm's notification or, if the alarm is still
 * recorded in default shared preferences under "CFG_ALARM_ID" plus its id, replace that
 * notification with AlarmActivity. Both commands remove that preference entry, so a show for an
 * alarm already cancelled or shown does nothing.
 */
package pl.solroren.mobilempk.utils;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

import pl.solroren.mobilempk.ui.AlarmActivity;

public class AlarmService extends Service{

	public static int CMD_CANCEL = 1;
	public static int CMD_SHOW = 2;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		
		if (intent != null) {
			final int cmd = intent.getIntExtra("PARAM_CMD", 0);
			// A missing id yields -1, which skips both commands but still reaches stopSelf.
			int alarmId = intent.getIntExtra("PARAM_ALARM_ID", -1);
			try {
				if (alarmId >= 0){
					if (cmd == CMD_CANCEL){
						NotificationManager m = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
						m.cancel(alarmId);
						PreferenceManager.getDefaultSharedPreferences(AlarmService.this).edit().remove("CFG_ALARM_ID"+alarmId).apply();
					} else if (cmd == CMD_SHOW){
						if (PreferenceManager.getDefaultSharedPreferences(AlarmService.this).contains("CFG_ALARM_ID"+alarmId)){
							
							NotificationManager m = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
							m.cancel(alarmId);
							
							Intent i = new Intent(AlarmService.this, AlarmActivity.class);
							// AlarmActivity gets every extra the caller sent except the two
							// routing keys removed next.
							i.putExtras(intent.getExtras());
							i.removeExtra("PARAM_CMD");
							i.removeExtra("PARAM_ALARM_ID");
							i.setFlags(
									Intent.FLAG_ACTIVITY_NEW_TASK + 
									Intent.FLAG_ACTIVITY_CLEAR_TOP +
									Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(i);
							
							PreferenceManager.getDefaultSharedPreferences(AlarmService.this).edit().remove("CFG_ALARM_ID"+alarmId).apply();
						}
					}
				}
				stopSelf();
			} catch (Throwable e) {
				ErrorReporter.getInstance().logError(e);
			}
		}
				
		// The service is not restarted after being killed, since each command is handled once and
		// then the service stops itself.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
