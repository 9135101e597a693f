package pl.solroren.mobilempk.ui.widget;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.cache.CacheStore;
import app.loader.TimetableStore;
import app.model.FavoriteSeparator;
import favorites.FavoriteItem;
import tasks.BackgroundTask;

/** Reads the names of a city's favourites and offers them as the widget's data source. */
final class DataSourceLoadTask extends BackgroundTask {

    private final AbstractWidgetConfigurationActivity owner;
    private final int cityId;
    private final ArrayList<String> names = new ArrayList<>();

    DataSourceLoadTask(Activity activity, int messageRes, boolean indeterminate, boolean cancelable,
            AbstractWidgetConfigurationActivity owner, int cityId) {
        super(messageRes, indeterminate, cancelable, activity);
        this.owner = owner;
        this.cityId = cityId;
    }

    @Override
    public void runInBackground() throws Exception {
        TimetableStore store = WidgetUpdateService.getCityData(cityId, owner);
        CacheStore favorites = new CacheStore(store.dataSource, store,
                TimetableStore.getSettingsDir(TimetableStore.getRootDir(owner), cityId), store.getHeader().fullVersion);
        favorites.load();
        for (Object item : (List<?>) favorites.actionListeners) {
            if (!(item instanceof FavoriteSeparator)) {
                names.add(((FavoriteItem) item).getName());
            }
        }
    }

    @Override
    public void onSuccess() {
        dismissProgress();
        owner.showDataSourceDialog(names);
    }
}
