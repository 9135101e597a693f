package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.util.CityRelease;
import messages.FilterItem;
import pl.solroren.mobilempk.ui.NewsActivity;

/** Back on the news screen: marks every unread item as read, then leaves the screen. */
public final class NewsBackCallback extends OnBackPressedCallback {
    private final NewsActivity activity;

    public NewsBackCallback(NewsActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        SnapshotStateList list = CityRelease.getInstance(activity).snapshotList;
        for (int i = 0; i < list.size(); i++) {
            FilterItem item = (FilterItem) list.get(i);
            if (!item.flagA)
                list.set(i, FilterItem.copy(item, 895));
        }
        setEnabled(false);
        activity.finish();
    }
}
