/*
 * Turns a click in one of ten kinds of dialog into its action, with the int mode choosing the
 * branch of onClick. The three Object fields hold different types in each mode, and each branch
 * casts them to those types. The branches do these jobs: add a named map point, pick a city or
 * zoom level for map download, set up a widget's data source, hand a chosen object to a callback,
 * pick a line direction or stop, rename or extend favorites, and store the find-start-time
 * setting. Several branches wait on the CityRelease singleton and then save its loader.
 */
package app.map;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeMap;

import app.callbacks.MultiHolder;
import stops.ConnectionStop;
import model.BusStopItem;
import model.Direction;
import favorites.FavoriteElement;
import favorites.FavoriteItem;
import app.model.LineInfo;
import favorites.RouteItem;
import favorites.TripItem;
import app.places.MapPoint;
import app.event.Refreshable;
import app.ui.FavoritesAdapter;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.City;
import app.util.CityRelease;
import app.util.ResultCallback;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.EditLineConnectionActivity;
import pl.solroren.mobilempk.ui.FavoritesFragment;
import pl.solroren.mobilempk.ui.map.AbstractMapActivity;
import pl.solroren.mobilempk.ui.map.MapDownloadActivity;
import pl.solroren.mobilempk.ui.selectable.MyActivity;
import pl.solroren.mobilempk.ui.widget.WidgetConfigurationActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
	/**
	 * Picks the branch of onClick; the constructor that was called decides which Object field
	 * holds the host, the data and the extra value.
	 */
	public final int mode;
	public final Object host;
	public final Object dataRef;
	public final Object payload;
	
	public DialogClickListener(Object dttHost, Object dttOne, Object dttTwo, int dttModer) {
		mode = dttModer;
		host = dttHost;
		dataRef = dttOne;
		payload = dttTwo;
	}

	@Override public final void onClick(DialogInterface dialogInterface, int which) {
		switch (mode) {
			case (0): {
				EditText pointName = (EditText) dataRef;
				AbstractMapActivity context = (AbstractMapActivity) host;
				// An empty name shows a toast and returns without dismissing, so the user can type
				// a name and confirm again.
				if (pointName.getText().length() == 0) {
					Toast.makeText(context, "Nie podano nazwy", Toast.LENGTH_SHORT).show();
				} else {
					try {
						MapController mapView = context.getMapView();

						// The map center goes through MapHelper's s0 for Y and q0 for X, and
						// MapPoint takes Y before X.
						int centerY = com.google.android.gms.internal.play_billing.MapHelper.s0(mapView.getMapCenterY());
						int centerX = com.google.android.gms.internal.play_billing.MapHelper.q0(mapView.getMapCenterX());
						MapPoint point = new MapPoint(pointName.getText().toString(), pointName.getText().toString(),
								AppUtils.normalize(pointName.getText().toString()), centerY, centerX);
						CityRelease data = CityRelease.getInstance(context);
						data.waitUntilReady();
						// The point is added to the shared list and the list is sorted again by
						// the ElementMapper(0) key before saveGeocodes writes it, so the saved
						// list stays in that order.
						ArrayList points = (ArrayList) data.loader.workDiffer;
						points.add(point);
						points.sort(Comparator.comparing(new ElementMapper(0)));
						CityRelease savedData = CityRelease.getInstance(context);
						savedData.waitUntilReady();
						savedData.loader.saveGeocodes();
						Toast.makeText(context, "Punkt zosta\u0142 dodany do listy", Toast.LENGTH_SHORT).show();
					} catch (Throwable e) {
						// Any failure is shown in an error dialog, and the dialog held in payload
						// is still dismissed afterwards because the dismiss call follows the
						// catch.
						AppLog.getInstance().showErrorDialog(e, context, true);
					}
					((androidx.appcompat.app.AlertDialog) payload).dismiss();
				}
				
				return;
			}
			case (1): {
				MapDownloadActivity activity = (MapDownloadActivity) host;
				try {
					// The payload labels are indexed by the clicked position, and the TreeMap maps
					// that label to its City; the dialog closes only if selectCity does not throw.
					City city = (City) ((TreeMap) dataRef).get(((String[]) payload)[which]);
					activity.selectCity(city);
					dialogInterface.dismiss();
				} catch (IOException ex) {
					AppLog.getInstance().showErrorDialog(ex, activity, true);
				}
				
				return;
			}
			case (2): {
				ArrayList items = (ArrayList) dataRef;
				MapDownloadActivity activity = (MapDownloadActivity) host;
				try {
					// Zoom levels up to 12 are applied at once, and higher ones only when b_2.h(2,
					// activity) is true; for example zoom 14 with a false result closes the dialog
					// without changing anything.
					if (((LineInfo) items.get(which)).zoom <= 12
							|| com.google.android.play.core.appupdate.b_2.h(2, activity)) {
						activity.selectMaxZoom((City) payload, ((LineInfo) items.get(which)).zoom);
					}
					
					dialogInterface.dismiss();
				} catch (IOException ex) {
					AppLog.getInstance().showErrorDialog(ex, activity, true);
				}
				
				return;
			}
			case (3): {
				WidgetConfigurationActivity cfgActivity = (WidgetConfigurationActivity) host;
				((Button)cfgActivity.findViewById(R.id.dataSource)).setText(((String[])dataRef)[which]);
				((CheckBox)cfgActivity.findViewById(R.id.groupLines)).setChecked(false);
				View groupLines = cfgActivity.findViewById(R.id.groupLines);
				ArrayList items = (ArrayList) payload;
				// The grouping checkbox is always unchecked first, then enabled only when the
				// chosen source is a RouteItem, TripItem or FavoriteElement.
				if (items.get(which) instanceof RouteItem ||
						(items.get(which) instanceof TripItem) ||
						(items.get(which) instanceof FavoriteElement)
				) {
					groupLines.setEnabled(true);
				} else {
					groupLines.setEnabled(false);
				}
				
				dialogInterface.dismiss();
				return;
			}
			case (4):
				try {
					// The host array runs parallel to the payload labels, and the object at the
					// clicked index goes to the callback; failures are only logged, and this
					// branch does not dismiss the dialog.
					ResultCallback callback = (ResultCallback) dataRef;
					CharSequence label = ((CharSequence[]) payload)[which];
					callback.onResult(((Object[]) host)[which]);
				} catch (Throwable e) {AppLog.getInstance().logThrowable(e);}
				return;
			case (5): {
				EditLineConnectionActivity actRef = (EditLineConnectionActivity) host;
				// The direction button stores the direction's nameId and index as tags, and both
				// stop buttons are cleared because they were chosen for the previous direction.
				actRef.findViewById(R.id.direction).setTag(R.id.ELEM_ID, ((Direction[])dataRef)[which].nameId);
				actRef.findViewById(R.id.direction).setTag(R.id.ELEM_NR, which);
				((Button)actRef.findViewById(R.id.direction)).setText(((String[])payload)[which]);
				actRef.findViewById(R.id.busStopFrom).setTag(R.id.ELEM_NR, null);
				actRef.findViewById(R.id.busStopFrom).setTag(R.id.ELEM_ID, null);
				((Button)actRef.findViewById(R.id.busStopFrom)).setText("");
				((Button)actRef.findViewById(R.id.busStopTo)).setText("");
				actRef.findViewById(R.id.busStopTo).setTag(R.id.ELEM_NR, null);
				actRef.findViewById(R.id.busStopTo).setTag(R.id.ELEM_ID, null);
				dialogInterface.dismiss();
				return;
			}
			case (6): {
				EditLineConnectionActivity actRef = (EditLineConnectionActivity) host;
				// Choosing the start stop clears only the end stop, which may no longer fit the
				// new start.
				actRef.findViewById(R.id.busStopFrom).setTag(R.id.ELEM_NR, which);
				actRef.findViewById(R.id.busStopFrom).setTag(R.id.ELEM_ID, ((BusStopItem[])dataRef)[which].nameId);
				((Button)actRef.findViewById(R.id.busStopFrom)).setText(((String[])payload)[which]);
				((Button)actRef.findViewById(R.id.busStopTo)).setText("");
				actRef.findViewById(R.id.busStopTo).setTag(R.id.ELEM_NR, null);
				actRef.findViewById(R.id.busStopTo).setTag(R.id.ELEM_ID, null);
				dialogInterface.dismiss();
				return;
			}
			case (7): {
				FavoriteItem favoriteItem = (FavoriteItem) payload;
				EditText favName = (EditText) dataRef;
				FavoritesFragment favoritesFragment = (FavoritesFragment) host;
				// Whitespace-only names are rejected, but the comparison and the stored name keep
				// the spaces, so " A" and "A" count as different names.
				if (favName.getText().toString().trim().length() == 0) {
					Activity caller1 = favoritesFragment.getActivity();
					UiUtils.showErrorDialog(caller1, caller1.getString(R.string.noName));
				} else {
					CityRelease data = CityRelease.getInstance(favoritesFragment.getActivity());
					data.waitUntilReady();
					// Any other item whose name equals the new name stops the rename before
					// anything changes; the item itself is skipped by identity.
					for (Object element: (ArrayList) data.loader.actionListeners) {
						FavoriteItem it = (FavoriteItem) element;
						if (it != favoriteItem && it.getName().equals(favName.getText().toString())) {
							Activity caller1 = favoritesFragment.getActivity();
							UiUtils.showErrorDialog(caller1, caller1.getString(R.string.elementAlreadyExists));
							return;
						}
					}
					
					// The rename is applied in memory and the list is redrawn before saving, so a
					// failed save shows an error while the new name stays on screen.
					favoriteItem.setName(favName.getText().toString());
					((FavoritesAdapter) favoritesFragment.getListAdapter()).notifyDataSetChanged();
					try {
						CityRelease savedData = CityRelease.getInstance(favoritesFragment.getActivity());
						savedData.waitUntilReady();
						savedData.loader.save();
					} catch (IOException e) {
						AppLog.getInstance().showErrorDialog(e, favoritesFragment.getActivity(), true);
					}
				}
				
				return;
			}
			case (8): {
				MyActivity caller = (MyActivity) host;
				try {
					// The clicked favorite gets the stop from payload appended, and the whole
					// loader is saved; any failure is shown in an error dialog.
					FavoriteElement selectedFav = (FavoriteElement) ((ArrayList) dataRef).get(which);
					selectedFav.stops.add((ConnectionStop) payload);
					CityRelease data = CityRelease.getInstance(caller);
					data.waitUntilReady();
					data.loader.save();
					Toast.makeText(caller, R.string.addedToFav, Toast.LENGTH_SHORT).show();
				} catch (Throwable e) {AppLog.getInstance().showErrorDialog(e, caller, true);}
				
				return;
			}
			case (9): {
				// In this mode host holds the stop and payload holds the activity, the reverse of
				// most other branches.
				MyActivity caller = (MyActivity) payload;
				EditText favName = (EditText) dataRef;
				if (favName.getText().toString().trim().length() == 0) {
					UiUtils.showErrorDialog(caller, caller.getString(R.string.noName));
				} else {
					FavoriteElement favorite;
					favorite = new FavoriteElement();
					favorite.name = favName.getText().toString();
					favorite.stops.add((ConnectionStop)host);
					UiUtils.addToFavorites(caller, favorite);
				}
				
				return;
			}
			default:
				try {
					// Clears both slots of the shared MultiHolder, then stores true only when the
					// view's tag equals Boolean.TRUE; a null or other tag stores false. The host
					// is refreshed afterwards.
					MultiHolder viaObj = MultiHolder.getInstance();
					viaObj.first = null;
					viaObj.second = null;
					boolean value = Boolean.TRUE.equals(((View)dataRef).getTag());
					CityRelease.getInstance((Activity)payload).settings.putBooleanValue(value, "CFG_FIND_START_TIME");
					((Refreshable)host).refresh();
				} catch (Throwable e) {AppLog.getInstance().logThrowable(e);}
				
				return;
		}
	}
	
	/**
	 * Takes the host third instead of first, and does not store the boolean.
	 */
	public DialogClickListener(Object dttOne, Object dttTwo, Object dttHost, int dttModer, boolean dttGotcha) {
		mode = dttModer;
		dataRef = dttOne;
		payload = dttTwo;
		host = dttHost;
	}
}
