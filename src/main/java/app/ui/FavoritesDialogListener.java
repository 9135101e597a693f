/*
 * Handles a button of the dialog asking whether to replace an existing favorites list; kind picks
 * the action for the stored list name.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import app.loader2.UiCallbackHandler;
import app.map.DataOperationTask;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.FavoritesFragment;

public final class FavoritesDialogListener implements DialogInterface.OnClickListener {

  public final int kind;
  public final FavoritesFragment fragment;
  public final String listName;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Kind 0 starts a DataOperationTask for the list with false as its flag. Any other kind opens
    // the create-group dialog with the list name and a callback to the fragment, but only after
    // ensureLoggedIn returns true.
    switch (kind) {
      case 0:
        final DataOperationTask task =
          new DataOperationTask(fragment, fragment.requireHostActivity(), listName, false);
        task.execute();
        break;
      default:
        if (fragment.ensureLoggedIn()) {
          final Activity activity = fragment.requireHostActivity();
          final UiCallbackHandler dialogCallback = new UiCallbackHandler(4, fragment);
          UiUtils.showCreateGroupDialog(activity, R.string.packageName, listName, dialogCallback);
        }
        break;
    }
  }

  public FavoritesDialogListener(FavoritesFragment fragment, String listName, int kind) {
    this.kind = kind;
    this.fragment = fragment;
    this.listName = listName;
  }
}
