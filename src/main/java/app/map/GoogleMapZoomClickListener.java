/*
 * Click handler that moves a Google map's camera one zoom step, in for action 0 and out otherwise,
 * using moveCamera, so the change is applied at once without animation.
 */
package app.map;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import pl.solroren.mobilempk.ui.map.MapGoogleActivity;

public final class GoogleMapZoomClickListener implements View.OnClickListener {

   /**
    * Action 0 zooms in; any other value zooms out.
    */
   public final int action;
   public final GoogleMap mapHolder;

   public GoogleMapZoomClickListener(GoogleMap mapHolder, int action) {
      this.action = action;
      this.mapHolder = mapHolder;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      GoogleMap holder = this.mapHolder;
      // The action is fixed at construction, so each button gets its own listener instance.
      switch (action) {
      case 0: {
         int defaultIndex = MapGoogleActivity.DEFAULT_INDEX;
         holder.moveCamera(CameraUpdateFactory.zoomIn());
         return;
      }
      default: {
         int defaultIndex = MapGoogleActivity.DEFAULT_INDEX;
         holder.moveCamera(CameraUpdateFactory.zoomOut());
         return;
      }
      }
   }
}
