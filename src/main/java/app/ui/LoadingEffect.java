package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.c1_2;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.ArrayList;
import java.util.List;

import app.server.ServerClient;
import app.util.AppLog;
import app.util.CityRelease;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import messages.FilterItem;
import serial.Serializer;

/**
 * Kind 1, the news screen's loading effect: shows the kept news list at once, then fetches the
 * city's news on a worker thread. Items the server still lists keep their read and removed marks;
 * when the server can't be reached the kept list stays. The loading flag is cleared at the end.
 */
public final class LoadingEffect implements Function2<Object, Object, Object> {
    public final Context context;
    public final c1_2 loading;
    public final int kind;

    public LoadingEffect(Context context, c1_2 loading, Object continuation, int kind) {
        this.context = context;
        this.loading = loading;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        CityRelease release = CityRelease.getInstance(context);
        SnapshotStateList list = release.snapshotList;
        if (list.isEmpty()) {
            try {
                List kept = Serializer.load(context);
                if (kept != null)
                    list.addAll(kept);
            } catch (RuntimeException e) {
                AppLog.getInstance().logThrowable(e);
            }
        }
        int cityId = release.city.cityId;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList fetched = null;
            try {
                fetched = new ServerClient().fetchNews(context, cityId);
            } catch (Exception e) {
                AppLog.getInstance().logThrowable(e);
            }
            ArrayList news = fetched;
            main.post(() -> {
                if (news != null)
                    merge(list, news);
                loading.setValue(false);
            });
        }).start();
        return Unit.INSTANCE;
    }

    private static void merge(SnapshotStateList list, ArrayList news) {
        ArrayList merged = new ArrayList(news.size());
        for (Object o : news) {
            FilterItem item = (FilterItem) o;
            for (Object k : list) {
                FilterItem old = (FilterItem) k;
                if (old.id == item.id) {
                    item.flagA = old.flagA;
                    item.flagB = old.flagB;
                    break;
                }
            }
            merged.add(item);
        }
        list.clear();
        list.addAll(merged);
    }
}
