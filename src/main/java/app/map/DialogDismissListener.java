/*
 * Dismisses the AlertDialog it was built with on any button click.
 */
package app.map;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
	public final int mode;
	public final androidx.appcompat.app.AlertDialog dialog;
	
	public DialogDismissListener(androidx.appcompat.app.AlertDialog dttDialog, int dttModer) {
		mode = dttModer;
		dialog = dttDialog;
	}
	
	/**
	 * Every mode runs the same dismiss, so the mode value does not change the result.
	 */
	@Override public final void onClick(DialogInterface arg0, int arg1) {
		switch (mode) {
			case (0):
				dialog.dismiss();
				return;
			case (1):
				dialog.dismiss();
				return;
			case (2):
				dialog.dismiss();
				return;
			default:
				dialog.dismiss();
				return;
		}
	}
}
