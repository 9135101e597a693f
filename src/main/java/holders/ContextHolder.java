package holders;

import android.view.View;

import java.util.ArrayList;

import app.ui.ListItemWrapper;
import app.ui.SearchSuggestionThread;
import app.ui.SplashStartupTask;
import app.model.SearchPointPosition;
import geo.BusStopItem;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.CityUpdateActivity;
import pl.solroren.mobilempk.ui.SearchBusStopFragment;
import pl.solroren.mobilempk.ui.ShowRideActivity;
import pl.solroren.mobilempk.ui.SplashScreen;
import schedule.Marker;

/**
 * Holds a context (the screen or task a step belongs to) and a value. Run, it does the step of
 * its kind on the thread it is posted to.
 */
public final class ContextHolder implements Runnable {

    public final int kind;
    public final Object context;
    public final Object value;

    public ContextHolder(int kind, Object context, Object value, boolean unused) {
        this(kind, context, value);
    }

    public ContextHolder(int kind, Object context, Object value) {
        this.kind = kind;
        this.context = context;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22: {
                // The picked address now has its position: it is returned as a map point.
                BusStopItem address = (BusStopItem) value;
                ((SearchBusStopFragment) context).finishWithResult(
                        new SearchPointPosition(address.toString(), address.latitude, address.longitude));
                return;
            }
            case 23: {
                // Address suggestions from the server replace the shown ones.
                SearchSuggestionThread thread = (SearchSuggestionThread) context;
                SearchBusStopFragment fragment = thread.fragment;
                thread.progressBar.setVisibility(View.INVISIBLE);
                thread.resultsView.setVisibility(View.VISIBLE);
                if (fragment.myLocationList != null && fragment.shortcutAdapter != null) {
                    ArrayList items = new ArrayList();
                    for (Object address : (ArrayList) value) {
                        items.add(new ListItemWrapper((BusStopItem) address));
                    }
                    fragment.myLocationList.items = items;
                    fragment.myLocationList.applyFilter(null);
                    fragment.shortcutAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 25: {
                // A real-time position of the shown ride.
                ShowRideActivity activity = (ShowRideActivity) context;
                activity.adapter.marker = (Marker) value;
                activity.adapter.notifyDataSetChanged();
                return;
            }
            case 26: {
                // A timetable update is being installed: the progress is shown.
                SplashScreen screen = ((SplashStartupTask) context).splashScreen;
                screen.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                return;
            }
            case 27: {
                // The data store failed: the user may switch to the other storage.
                SplashScreen screen = (SplashScreen) value;
                CityUpdateActivity.showStorageChangeDialog(screen, ((Throwable) context).getMessage());
                return;
            }
            case 28:
                // The city data could not be loaded: another city is to be chosen or downloaded.
                SplashScreen.showDataStoreDialog((SplashScreen) value, false, true);
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
