// Stand-in for an ads SDK internal: the provider of the SDK's shared services.
package services;

import android.content.Context;

import ah.GroupedCityAdapter;
import app.loader2.LogSinkSet;
import time.TimeSource;

public interface ServiceProvider {
    TimeSource getTimeSource();

    LogSinkSet getLogSinkSet();

    GroupedCityAdapter getGroupedCityAdapter();

    Context getContext();

    FavoritesHolder getFavoritesHolder();
}
