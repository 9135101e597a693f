package pl.solroren.mobilempk.ui;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.AppLog;

import pl.solroren.mobilempk.ui.selectable.MyActivity;

/** The log viewer: the app log's last lines (AppLog.readLog). */
public class LogsActivity extends MyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView text = new TextView(this);
        text.setTextIsSelectable(true);
        text.setText(AppLog.getInstance().readLog());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
