/*
 * Runs a follow-up step for a DataOperationTask on its target, chosen by kind; the target must be
 * a FavoritesFragment.
 */
package app.ui;

import android.widget.Toast;

import app.dialog.DialogBuilder;
import app.map.DataOperationTask;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.FavoritesFragment;

public final class FavoritesRunnable implements Runnable {

    public final int kind;
    public final DataOperationTask owner;

    public FavoritesRunnable(DataOperationTask owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run(){
        final DataOperationTask task = owner;
        // Kind 0 confirms with a long toast that the list was saved on the server. Any other kind
        // asks whether to replace the existing list named by the task's payload, which must be a
        // String. Yes goes to FavoritesDialogListener kind 0, a new DataOperationTask; no goes to
        // kind 1, the create-group dialog.
        switch (kind) {
            case 0:
                Toast.makeText(((FavoritesFragment)task.target).requireHostActivity(), R.string.listSavedOnServer, Toast.LENGTH_LONG)
                        .show();
                break;
            default:
                final FavoritesFragment inst = (FavoritesFragment)task.target;
                final String listName = (String) task.payload;

                DialogBuilder db = new DialogBuilder(inst.requireHostActivity());
                db.setTitle(R.string.favListAlreadyExists);
                db.setMessage(R.string.favListAlreadyExistsReplace);
                db.setPositiveButton(R.string.yes, new FavoritesDialogListener(inst, listName, 0));
                db.setNegativeButton(R.string.no, new FavoritesDialogListener(inst, listName, 1));
                db.create().show();
                break;
        }
    }
}
