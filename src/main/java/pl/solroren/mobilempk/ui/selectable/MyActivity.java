/*
 * Common base activity that applies a dark-status-bar theme variant and a stored UI language
 * before the framework's onCreate runs, so both are in place when subclasses inflate their
 * layouts. It also keeps a static application context and a shared Handler, and starts or stops an
 * animated ad image as the window gains or loses focus.
 */
package pl.solroren.mobilempk.ui.selectable;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppLog;
import app.util.UiUtils;

import java.util.Locale;

import pl.solroren.mobilempk.R;

import prefs.AppPreferences;

public abstract class MyActivity
   extends AppCompatActivity
{
   /**
    * Refreshed in onCreate and onResume, so it holds the application context of the most recently
    * created or resumed activity.
    */
   public static Context appContext;

   public static Handler mainHandler;

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      appContext = getApplicationContext();

      try
      {
         SharedPreferences prefs = AppPreferences.getPreferences(this);

         // On Xiaomi devices the dark status bar is turned on only when no value is stored yet, so
         // a value the user has already saved is kept.
         if( "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && !prefs.contains("CFG_DARK_STATUSBAR") )
            prefs.edit().putBoolean("CFG_DARK_STATUSBAR", true).apply();

         if( prefs.getBoolean("CFG_DARK_STATUSBAR", false) )
         {
            ActivityInfo ai = getPackageManager().getActivityInfo(getComponentName(), 0);

            // The theme declared for this activity in the manifest picks the matching dark
            // variant; any theme not listed falls back to ThemeRedDarkStatusBar.
            switch( ai.theme )
            {
            case R.style.ThemeRed_SplashTheme:
               setTheme(R.style.ThemeRedDarkStatusBar_SplashTheme);
               break;
            case R.style.ThemeRed_NoTitle:
               setTheme(R.style.ThemeRedDarkStatusBar_NoTitle);
               break;
            default:
               setTheme(R.style.ThemeRedDarkStatusBar);
               break;
            }
         }
      }catch(Exception e){
         AppLog.getInstance().logThrowable(e);
      }

      // Created once, by the first activity to reach this point, on the thread running onCreate,
      // normally the main thread.
      if( mainHandler == null )
      	mainHandler = new Handler();

      try
      {
         SharedPreferences prefs = AppPreferences.getPreferences(this);
         String lang = prefs.getString("CFG_UI_LANGUAGE", null);
         String langs = getResources().getString(R.string.language);

         // The locale changes only when a stored language differs from the resource language
         // string; with nothing stored, the system language stays.
         if( lang != null && !lang.equals(langs) )
         {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);

            Configuration config = new Configuration();
            config.locale = locale;

            getBaseContext().getResources().updateConfiguration(config,
               getBaseContext().getResources().getDisplayMetrics());
         }
      }
      catch( Throwable e )
      {
         AppLog.getInstance().logThrowable(e);
      }

      // Called last so that the theme and locale set above are already in effect when the
      // framework creates the activity.
      super.onCreate(savedInstanceState);
   }

   @Override
   public void onResume()
   {
      super.onResume();

      appContext = getApplicationContext();
   }

   @Override
   public final void onWindowFocusChanged(boolean hasFocus)
   {
      super.onWindowFocusChanged(hasFocus);

      int[] colors = UiUtils.linePanelColors;

      try
      {
         // The casts assume the background of internalAdImg is an AnimationDrawable; any failure
         // is only logged. The animation runs while the window has focus.
         ImageView v = (ImageView) findViewById(R.id.internalAdImg);
         if( v != null && v.getBackground() != null )
         {
            if( hasFocus )
               ((AnimationDrawable) v.getBackground()).start();
            else
               ((AnimationDrawable) v.getBackground()).stop();
         }
      }
      catch( Throwable e )
      {
         AppLog.getInstance().logThrowable(e);
      }
   }
}
