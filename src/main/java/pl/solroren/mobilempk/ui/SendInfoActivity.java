/*
 * Shows the send-info window and attaches one listener class to both buttons, passing mode 0 for
 * send and 1 for cancel.
 */
package pl.solroren.mobilempk.ui;

import android.os.Bundle;
import android.widget.Button;

import app.ui.SendInfoClickListener;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

public class SendInfoActivity extends MyActivity {

	public static final int defaultMode = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.send_info_window);
		
		Button send = (Button) findViewById(R.id.send);
		send.setOnClickListener(new SendInfoClickListener(this, defaultMode));
		
		Button cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(new SendInfoClickListener(this, 1));
	}
	
}
