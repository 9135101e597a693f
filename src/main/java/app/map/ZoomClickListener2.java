package app.map;

import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.sg_2;

import app.binder.WrappedObject;
import app.binder.WrappedObjectStub;
import app.check.Guard;
import app.gmaps.MapObject;
import app.gmaps.MapObjectBase;
import app.mapview.MapHolder;
import app.parcel.ParcelUtil;
import app.camera.AppPreferences;
import checks.Checks;

import pl.solroren.mobilempk.ui.map.MapGoogleActivity;

public final class ZoomClickListener2 implements View.OnClickListener {

   /**
    * Action 0 uses camera factory transaction 1; any other value uses transaction 2. The two
    * branches differ only in that code.
    */
   public final int action;
   public final MapHolder mapHolder;

   public ZoomClickListener2(MapHolder mapHolder, int action) {
      this.action = action;
      this.mapHolder = mapHolder;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      MapHolder holder = this.mapHolder;
      switch (action) {
      case 0: {
         int defaultIndex = MapGoogleActivity.DEFAULT_INDEX;
         try {
            sg_2 factory = AppPreferences.cameraDelegate;
            // Throws if the factory delegate has not been set before the click.
            Guard.checkNotNull(factory, "CameraUpdateFactory is not initialized");
            // Transaction 1 creates the zoom-in camera update
            Parcel reply = factory.N0(factory.P0(), 1);
            WrappedObject update = WrappedObjectStub.fromBinder(reply.readStrongBinder());
            // The binder must be read before recycle, which returns the parcel to the pool.
            reply.recycle();
            Guard.checkNotNull(update);
            // holder.map must be a MapObject, or this cast throws.
            sg_2 delegate = (MapObject) (MapObjectBase) holder.map;
            Parcel request = delegate.P0();
            ParcelUtil.writeBinder(request, update);
            // The update is written into a fresh request and sent to the map delegate as
            // transaction 4.
            delegate.d1(request, 4);
         } catch (RemoteException e) {
            Checks.handleRemoteException(e);
         }
         return;
      }
      default: {
         int defaultIndex = MapGoogleActivity.DEFAULT_INDEX;
         try {
            sg_2 factory = AppPreferences.cameraDelegate;
            Guard.checkNotNull(factory, "CameraUpdateFactory is not initialized");
            // Transaction 2 creates the zoom-out camera update
            Parcel reply = factory.N0(factory.P0(), 2);
            WrappedObject update = WrappedObjectStub.fromBinder(reply.readStrongBinder());
            reply.recycle();
            Guard.checkNotNull(update);
            sg_2 delegate = (MapObject) (MapObjectBase) holder.map;
            Parcel request = delegate.P0();
            ParcelUtil.writeBinder(request, update);
            delegate.d1(request, 4);
         } catch (RemoteException e) {
            Checks.handleRemoteException(e);
         }
         return;
      }
      }
   }
}
