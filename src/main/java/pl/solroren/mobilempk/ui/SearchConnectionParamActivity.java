/*
 * Activity that, after the base class setup, only shows the connection parameter layout.
 */
package pl.solroren.mobilempk.ui;

import android.os.Bundle;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

public class SearchConnectionParamActivity extends MyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_connection_param);
    }
}
