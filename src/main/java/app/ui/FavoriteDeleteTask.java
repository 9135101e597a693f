/*
 * Sends command 25 to the server in the background with the stored auth token and this element id.
 * On success it dismisses the progress indicator and shows a toast saying the list was deleted.
 */
package app.ui;

import android.app.Activity;
import android.widget.Toast;

import java.util.Hashtable;

import app.util.CityRelease;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.FavoritesFragment;
import app.server.ServerClient;
import tasks.BackgroundTask;

public final class FavoriteDeleteTask extends BackgroundTask {
    public final FavoritesFragment fragment;
    public final int elementId;

    public FavoriteDeleteTask(FavoritesFragment fragment, Activity activity, int elementId) {
        super(R.string.loadingFromServer, false, true, false, activity, true);
        this.fragment = fragment;
        this.elementId = elementId;
    }

    @Override
    public final void onSuccess() {
        dismissProgress();
        Toast.makeText(fragment.getActivity(), R.string.listDeleted, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void runInBackground() throws Exception {
        FavoritesFragment fragment = this.fragment;
        // A missing token falls back to an empty string, which is still sent in the auth-token
        // field.
        String s = CityRelease.getInstance(fragment.getActivity()).settings.getStringValueOrDefault("CFG_AUTH_TOKEN", "");
        new ServerClient();
        Hashtable hashtable = new Hashtable();
        hashtable.put("cmd", "25");
        hashtable.put("Mmpk-Auth-Token", s);
        hashtable.put("elemId", Integer.toString(this.elementId));
        // The response from the POST is handed straight to checkResponse, and nothing else is read
        // from it.
        ServerClient.checkResponse(ServerClient.postCommand(ServerClient.COMMAND_URL, hashtable, null));
    }
}
