/*
 * Click listener whose mode picks a small action: modes 1 and 4 cancel the dialog, and modes 0, 2
 * and 3 do nothing. Any other mode clears both slots of the shared MultiHolder instance.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    /**
     * Shared mode-0 instance, which ignores every click.
     */
    public static final NoOpDialogListener DEFAULT = new NoOpDialogListener(0);
    public final int mode;

    public NoOpDialogListener(int mode) {
        this.mode = mode;
    }

    private final void ignoreClick(DialogInterface dialog, int which) {
        // empty
    }

    private final void ignoreSelection(DialogInterface dialog, int which) {
        // empty
    }

    private final void ignoreChoice(DialogInterface dialog, int which) {
        // empty
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                break;
            case 1:
                dialog.cancel();
                break;
            case 2:
            case 3:
                break;
            case 4:
                dialog.cancel();
                break;
            default:
                // Clears both fields of the MultiHolder singleton and leaves the dialog itself as
                // it is.
                MultiHolder cache = MultiHolder.getInstance();
                cache.first = null;
                cache.second = null;
                break;
        }
    }
}
