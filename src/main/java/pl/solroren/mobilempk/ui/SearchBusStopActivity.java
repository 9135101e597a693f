/*
 * Only sets the bus stop search layout on creation; the activity adds no logic of its own.
 */
package pl.solroren.mobilempk.ui;

import android.os.Bundle;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

/**
 * Wyszukiwanie przystanków
 */
public class SearchBusStopActivity extends MyActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_bus_stop);
    }
}
