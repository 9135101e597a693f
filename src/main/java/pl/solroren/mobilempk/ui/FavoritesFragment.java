/*
 * Shows the saved favorites in a list that can be reordered by dragging, and handles the menus
 * that act on them. When the city data is ready, onCreateView passes the loader's own
 * actionListeners list to showFavorites, which wraps it in a new FavoritesAdapter. Otherwise the
 * content is hidden while a LoadingTask runs behind a progress view. The context menu can edit,
 * rename, delete or start reordering one row. The options menu can clear the list, sync it with
 * the server or add a connection, and each server action must first pass ensureLoggedIn. On the
 * ready path the adapter's items and the loader's list are the same object, so an edit to either
 * shows in both.
 */
package pl.solroren.mobilempk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.map.DialogClickListener;
import app.map.LoadingTask;
import app.glue.ScreenCallback;
import app.loader2.UiCallbackHandler;
import app.ticket.DialogListener;
import navigation.MapNavigator;
import app.ui.helpers.ActivityCallbackHandler;
import app.ui.FavoritesAdapter;
import app.ui.FavoritesLoadTask;
import app.ui.FavoritesScreen;
import app.util.AdManager;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.CityRelease;
import app.util.UiUtils;

import com.google.android.gms.internal.ads.iq0;
import com.google.android.play.core.appupdate.b_2;

import fragments.ContextFragment;

import app.dialog.DialogBuilder;

import favorites.AddConnectionCommand;
import favorites.FavoriteElement;
import favorites.FavoriteItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import pl.solroren.mobilempk.R;

public class FavoritesFragment extends ContextFragment {
    /**
     * Set in onCreateView. It becomes visible only when the change-order item turns drag mode on.
     */
    public View saveOrderButton;

    @Override
    public final boolean onContextItemSelected(final MenuItem item) {
        // Every case except default reports the item as handled. Any Throwable is shown in an
        // error dialog and still returns true. This includes a failed cast of the menu info and an
        // IOException from deleteFavorite.
        try {
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            switch (item.getItemId()) {

                case R.id.edit:
                    // menuInfo.position indexes the adapter, so the long-pressed row maps directly
                    // to its FavoriteItem.
                    FavoriteItem clickedFavorite = (FavoriteItem) getListAdapter().getItem(menuInfo.position);
                    openFavoriteEditor(clickedFavorite);
                    return true;
                case R.id.delete:
                    FavoriteItem deletedFavorite = (FavoriteItem) getListAdapter().getItem(menuInfo.position);
                    deleteFavorite(deletedFavorite);
                    return true;
                case R.id.changeOrder:
                    ((DynamicListView) getListView()).setChangeOrderMode(true);
                    saveOrderButton.setVisibility(View.VISIBLE);
                    Toast.makeText(getContext(), R.string.dragRow, Toast.LENGTH_LONG).show();
                    return true;
                case R.id.rename:
                    FavoriteItem renamedFavorite = (FavoriteItem) getListAdapter().getItem(menuInfo.position);
                    showRenameDialog(renamedFavorite);
                    return true;
                default:
                    return false;
            }
        } catch (Throwable t) {
            AppLog.getInstance().showErrorDialog(t, getHostActivity(), true);
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turn on the options menu once and refresh it if the fragment is already visible
        if (!hasOptionsMenu()) {
            setHasOptionsMenu(true);

            // Only an attached, visible fragment needs the host's menu rebuilt now. Otherwise the
            // menu is built when it is next shown.
            if (isAdded() && !isHidden()) {
                requireActivity().invalidateOptionsMenu();
            }
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.favorite_menu, menu);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getHostActivity().getMenuInflater();
        inflater.inflate(R.menu.favorites_context, menu);

        AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;

        Object clickedItem = getListAdapter().getItem(adapterContextMenuInfo.position);

        // Connections and favorite elements keep every item. Any other FavoriteItem loses Edit,
        // because openFavoriteEditor acts only on those two types.
        if (clickedItem instanceof AddConnectionCommand || clickedItem instanceof FavoriteElement) {
            return;
        }

        menu.removeItem(R.id.edit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each server item needs b_2.h to pass and then ensureLoggedIn. If either fails, the
        // switch breaks and the final return still reports the item as handled.
        switch (item.getItemId()) {
            case R.id.clear_package:
                // Clearing is only confirmed here. Yes is handed to an ActivityCallbackHandler
                // built with code 5 and this fragment, and No has a null listener.
                UiUtils.showResourceDialog(getHostActivity(),
                        R.string.deleteAllFromFav,
                        R.string.yes,
                        new ActivityCallbackHandler(5, this),
                        R.string.no,
                        null);
                return true;
            case R.id.delete_from_serwer:
                if (b_2.h(5, getHostActivity())) {
                    // Delete uses screen mode 1 and false after the title, while download uses
                    // mode 0 and true.
                    FavoritesScreen favoritesScreen = new FavoritesScreen(this, 1);
                    if (ensureLoggedIn()) {
                        new FavoritesLoadTask(this, getHostActivity(), R.string.deleteFavList, false, favoritesScreen, 0).execute();
                        return true;
                    }
                }
                break;
            case R.id.download_from_serwer:
                if (b_2.h(5, getHostActivity())) {
                    FavoritesScreen screen = new FavoritesScreen(this, 0);
                    if (ensureLoggedIn()) {
                        new FavoritesLoadTask(this, getHostActivity(), R.string.downloadFavList, true, screen, 0).execute();
                        return true;
                    }
                }
                break;

            case R.id.send_to_server:
                if (b_2.h(4, getHostActivity())) {
                    // The last package name used is offered as the dialog's starting text. It is
                    // empty if none was stored.
                    String lastUsedPackage =
                            CityRelease.getInstance(getHostActivity()).cityPrefs.getStringValueOrDefault("CFG_LAST_USED_PACKAGE_NAME", "");

                    if (ensureLoggedIn()) {
                        UiUtils.showCreateGroupDialog(getHostActivity(),
                                R.string.packageName,
                                lastUsedPackage,
                                new UiCallbackHandler(4, this));
                        return true;
                    }
                }
                break;

            case R.id.newConnection:
                if (b_2.h(3, getHostActivity())) {
                    Intent intent = new Intent(getHostActivity(), PackageConnActivity.class);
                    // This flag requests a new connection, unlike openFavoriteEditor, which passes
                    // PARAM_CONN_GUID to edit an existing one.
                    intent.putExtra("PARAM_ADD_NEW_CONN", true);
                    startActivity(intent);
                    return true;
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favorites, container, false);
        // The ad is placed outside the try block, so a failure here is not caught by the handler
        // below.
        AdManager.showAdInView(v, R.id.adSmall, AdManager.getAdTypeFor(v.getContext(), getClass()));
        try {
            // Both checks must pass before the loader is used. Otherwise the content is set to
            // GONE and localProgressWrapper.B stands in until LoadingTask completes.
            if (CityRelease.isInitialized() && CityRelease.getInstance(getHostActivity()).initialized) {
                CityRelease cityRelease = CityRelease.getInstance(getHostActivity());
                cityRelease.waitUntilReady();
                // The loader's list is passed as is, not copied, so adapter edits and
                // deleteFavorite work on that same list.
                showFavorites((ArrayList) cityRelease.loader.actionListeners);
            } else {
                iq0 localProgressWrapper = new iq0(null, getHostActivity(), true, R.string.loading, false);

                v.findViewById(R.id.content).setVisibility(View.GONE);
                ((ViewGroup) v).addView((View) localProgressWrapper.B);

                new LoadingTask(this, getHostActivity(), localProgressWrapper, v).execute();
            }

            // Registering this fragment makes a long press on a row call onCreateContextMenu.
            v.findViewById(android.R.id.list).setOnCreateContextMenuListener(this);

            ((DynamicListView) v.findViewById(android.R.id.list)).setOnStopDragListener(new ScreenCallback(13, this));
            // The list view must be a DynamicListView for both this cast and the one in
            // onContextItemSelected.
            saveOrderButton = v.findViewById(R.id.saveOrder);
            saveOrderButton.setOnClickListener(new com.google.android.material.textfield.ViewClickListener(8, this));
        } catch (Throwable t) {
            // Passes false as the last argument, whereas the context-menu handler passes true. The
            // inflated view is still returned.
            AppLog.getInstance().showErrorDialog(t, getHostActivity(), false);
        }
        return v;
    }

    @Override
    public final void onListItemClick(android.widget.ListView l, View v, int position, long id) {
        // Each row is cast to FavoriteItem, so the adapter must hold only FavoriteItem objects.
        FavoriteItem item = (FavoriteItem) getListAdapter().getItem(position);
        MapNavigator.openFavorite(getHostActivity(), item);
    }

    /**
     * Returns true only when the user is logged in and checkInternetConnection passes. When logged
     * out, it shows the toConnectLogOn message and returns false, so callers skip their action.
     */
    public final boolean ensureLoggedIn() {
        if (!AppUtils.isLoggedIn(getHostActivity())) {
            Activity activity = getHostActivity();
            DialogListener dialogListener = new DialogListener(1, this);

            String message = activity.getString(R.string.toConnectLogOn);

            UiUtils.showMessageDialog(message, activity, dialogListener);
            return false;
        } else {
            return UiUtils.checkInternetConnection(getHostActivity());
        }
    }

    /**
     * Connections open PackageConnActivity by their serial, but only when b_2.h(3, …) passes.
     * Favorite elements open the group screen by name. Any other type does nothing.
     */
    public final void openFavoriteEditor(FavoriteItem clickedFavorite) {
        if (clickedFavorite instanceof AddConnectionCommand) {
            if (b_2.h(3, getHostActivity())) {
                Intent intent = new Intent(getHostActivity(), PackageConnActivity.class);
                intent.putExtra("PARAM_CONN_GUID", ((AddConnectionCommand) clickedFavorite).connection.serial);
                startActivity(intent);
            }
        } else if (clickedFavorite instanceof FavoriteElement) {
            Intent intent = new Intent(getHostActivity(), FavoriteLineOnBusStopGroupActivity.class);
            intent.putExtra("PARAM_FAV_ELEM_NAME", ((FavoriteElement) clickedFavorite).name);
            startActivity(intent);
        }
    }

    public final void showFavorites(ArrayList favorites) {
        Activity activity = getHostActivity();

        // Each call builds a new adapter with an empty idMap and nextId set to 1, replacing any
        // earlier adapter.
        final FavoritesAdapter stableAdapter = new FavoritesAdapter();
        stableAdapter.idMap = new HashMap<>();
        stableAdapter.nextId = 1;

        stableAdapter.items = favorites;
        stableAdapter.inflater = LayoutInflater.from(activity);

        setListAdapter(stableAdapter);

        // If the host was started with PARAM_FAV_ELEM_NAME, the first favorite whose name matches
        // is opened at once. If the extra is missing, only the list is shown.
        String showFavName =
                getHostActivity().getIntent().getStringExtra("PARAM_FAV_ELEM_NAME");

        if (showFavName != null) {
            for (Object element : favorites) {
                FavoriteItem item = (FavoriteItem) element;
                // Example: given items named A, B and B with the extra set to B, only the first B
                // opens, because of the break.
                if (showFavName.equals(item.getName())) {
                    MapNavigator.openFavorite(getHostActivity(), item);
                    break;
                }
            }
        }
    }

    /**
     * The row is removed from the shown list first, then from the loader's list, and the result is
     * saved. When both are the same list, the second remove finds nothing. An IOException from
     * save propagates to onContextItemSelected.
     */
    public final void deleteFavorite(FavoriteItem object) throws IOException {
        FavoritesAdapter favoritesAdapter = (FavoritesAdapter) getListAdapter();
        favoritesAdapter.items.remove(object);
        favoritesAdapter.notifyDataSetChanged();

        CityRelease cityRelease = CityRelease.getInstance(getHostActivity());
        cityRelease.waitUntilReady();
        ((ArrayList) cityRelease.loader.actionListeners).remove(object);

        cityRelease = CityRelease.getInstance(getHostActivity());
        cityRelease.waitUntilReady();
        cityRelease.loader.save();
    }

    /**
     * The field starts with the current name. OK passes the field and the favorite to a
     * DialogClickListener with code 7, and Cancel has no listener.
     */
    public final void showRenameDialog(final FavoriteItem renamedFavorite) {
        DialogBuilder ab = new DialogBuilder(getHostActivity());
        ab.setTitle(R.string.changeName);
        final TextView newFavoriteNameInput = new EditText(getHostActivity());
        ((androidx.appcompat.app.e_2) ab.params).u = newFavoriteNameInput;
        newFavoriteNameInput.setText(renamedFavorite.getName());
        ab.setPositiveButton(android.R.string.ok, new DialogClickListener(this, newFavoriteNameInput, renamedFavorite, 7));
        ab.setNegativeButton(android.R.string.cancel, null);
        ab.create().show();
    }
}
