/*
 * Declares a list activity that adds nothing to MyListActivity.
 */
package pl.solroren.mobilempk.ui;

import pl.solroren.mobilempk.ui.selectable.MyListActivity;

public class ShareCoordinatesOnlineActivity extends MyListActivity {

}
