package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.cache.CacheStore;
import app.loader.TimetableStore;
import app.server.ServerClient;
import app.util.CityRelease;
import com.google.android.play.core.appupdate.b_2;
import favorites.RouteItem;
import model.DataSource;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;

/** Browse and manage favourites; keep a favourites list on the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FavoritesActivityTest {

    @After
    public void unpaid() {
        AppDriver.unpay();
    }

    @Test
    public void openRenameReorderDeleteAndClear() throws Exception {
        CityRelease city = favourites("Ratusz", "Dworzec", "Katedra");
        FavoritesActivity screen = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        FavoritesFragment list = fragment(screen);
        assertTrue(AppDriver.shows(screen), AppDriver.settle(() -> AppDriver.shows(screen).contains("Katedra"), 5000));

        list.onListItemClick(list.getListView(), null, 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(BusStopAllScheduleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(city.getNetwork().get("Ratusz", -1), open.getIntExtra("PARAM_BUS_STOP_ID", -2));

        list.onContextItemSelected(row(R.id.rename, 0));
        EditText name = first((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        name.setText("Dworzec");
        ok();
        assertTrue(AppDriver.shows(screen).contains(screen.getString(R.string.elementAlreadyExists)));
        list.onContextItemSelected(row(R.id.rename, 0));
        first((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("Ratusz Dom");
        ok();

        list.onContextItemSelected(row(R.id.changeOrder, 0));
        DynamicListView rows = (DynamicListView) list.getListView();
        View top = rows.getChildAt(0);
        int y = top.getTop() + top.getHeight() / 2;
        touch(rows, MotionEvent.ACTION_DOWN, y);
        rows.getOnItemLongClickListener().onItemLongClick(rows, top, 0, rows.getItemIdAtPosition(0));
        touch(rows, MotionEvent.ACTION_MOVE, y + top.getHeight() + 2);
        touch(rows, MotionEvent.ACTION_UP, y + top.getHeight() + 2);
        AppDriver.settle(() -> list.saveOrderButton.getVisibility() == View.VISIBLE, 2000);
        list.saveOrderButton.performClick();

        list.onContextItemSelected(row(R.id.delete, 2));
        assertEquals(List.of("Dworzec", "Ratusz Dom"), savedNames());

        shadowOf(screen).clickMenuItem(R.id.clear_package);
        ok();
        assertEquals(0, list.getListAdapter().getCount());
        assertEquals(List.of(), savedNames());
    }

    @Test
    public void listIsSentLoadedBackAndDeletedOnTheServer() throws Exception {
        favourites("Ratusz");
        FavoritesActivity screen = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        shadowOf(screen).clickMenuItem(R.id.send_to_server);
        assertTrue(AppDriver.shows(screen).contains(screen.getString(R.string.noSubscription)));
        signInPaid(screen);

        shadowOf(screen).clickMenuItem(R.id.send_to_server);
        first((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("Dom");
        ok();
        toast(screen, R.string.listSavedOnServer);

        ((ArrayList<?>) CityRelease.getInstance(screen).loader.actionListeners).clear();
        shadowOf(screen).clickMenuItem(R.id.download_from_serwer);
        AppDriver.settle(() -> AppDriver.shows(screen).contains("Dom"), 10000);
        pick(0);
        ok();                                                     // replace the favourites here
        toast(screen, R.string.listLoaded);
        assertTrue(AppDriver.shows(screen), AppDriver.settle(() -> AppDriver.shows(screen).contains("Ratusz"), 2000));

        shadowOf(screen).clickMenuItem(R.id.delete_from_serwer);
        AppDriver.settle(() -> AppDriver.shows(screen).contains("Dom"), 10000);
        pick(0);
        ok();
        toast(screen, R.string.listDeleted);
        assertTrue(new ServerClient().fetchDistricts(AppDriver.server().cityId(), token).isEmpty());
    }

    private String token;

    /** A new account on the stand-in server, made paid by its test call, signed in in the app. */
    private void signInPaid(Activity screen) throws Exception {
        token = AppDriver.paidAccount("t4-favourites", "secret");
        CityRelease city = CityRelease.getInstance(screen);
        city.settings.putStringValue("CFG_LOGIN", "t4-favourites");
        city.settings.putStringValue("CFG_AUTH_TOKEN", token);
        city.settings.putIntegerValue("CFG_USER_ID", new ServerClient().fetchUserId(token));
        b_2.Q(screen, true, null);
    }

    private static CityRelease favourites(String... names) throws Exception {
        CityRelease city = AppDriver.installCity();
        for (String name : names)
            city.loader.addFavorite(new RouteItem(name));
        return city;
    }

    /** The favourites as saved on disk, read by a second store over the same files. */
    private static List<String> savedNames() {
        CacheStore live = CityRelease.getInstance(RuntimeEnvironment.getApplication()).loader;
        CacheStore disk = new CacheStore((DataSource) live.uiController, (TimetableStore) live.stateNode,
                (File) live.uiState, (String) live.currentLayout);
        disk.load();
        List<String> names = new ArrayList<>();
        for (Object item : (List<?>) disk.actionListeners)
            names.add(item.toString());
        return names;
    }

    static FavoritesFragment fragment(Activity screen) {
        return (FavoritesFragment) ((FavoritesActivity) screen).getSupportFragmentManager().findFragmentByTag("activity_favorites");
    }

    static MenuItem row(int id, int position) {
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, 0);
            }
        };
    }

    private static void touch(View view, int action, int y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
        AppDriver.settle(() -> false, 300);
    }

    private static void toast(Activity screen, int text) {
        assertTrue(AppDriver.shows(screen), AppDriver.settle(
                () -> screen.getString(text).equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(int row) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T first(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child))
                return type.cast(child);
            T found = child instanceof ViewGroup ? first((ViewGroup) child, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }
}
