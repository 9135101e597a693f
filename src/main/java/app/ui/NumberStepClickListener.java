/*
 * Steps the number in a text field by one: mode 0 adds one and any other mode subtracts one, with
 * no lower bound. Text that is not an integer, such as an empty field, becomes 1.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

public final class NumberStepClickListener implements View.OnClickListener {
	public final EditText field;
	public final int mode;

	public NumberStepClickListener(EditText field, int mode) {
		this.field = field;
		this.mode = mode;
	}

	@Override
	public final void onClick(View v) {
		EditText e = this.field;
		switch (this.mode) {
			default:
				try {
					e.setText(Integer.toString(Integer.parseInt(e.getText().toString()) - 1));
				} catch (NumberFormatException nfe) {
					e.setText("1");
				}
				break;
			case 0:
				try {
					e.setText(Integer.toString(Integer.parseInt(e.getText().toString()) + 1));
				} catch (NumberFormatException nfe) {
					e.setText("1");
				}
				break;
		}

	}
}
