package pl.solroren.mobilempk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsProperties;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.jvm.functions.Function0;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.loader.TimetableStore;
import app.server.ServerClient;
import app.util.CityRelease;
import com.google.android.play.core.appupdate.b_2;
import pl.solroren.mobilempk.ui.CityUpdateActivity;
import standin.StandInServer;

/**
 * Drives the app under Robolectric as a person would: the stand-in server at the address that
 * surefire's mobilempk.server names, the screens the app opens, and what each one shows.
 */
public final class AppDriver {

    private static StandInServer server;

    private AppDriver() {
    }

    /** Starts the stand-in server once, on the port of the mobilempk.server property. */
    public static synchronized StandInServer server() throws IOException {
        if (server == null) {
            String url = System.getProperty("mobilempk.server");
            server = StandInServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        }
        return server;
    }

    /**
     * Installs the stand-in server's city through the app's own update code (the update line, the
     * archive download and its install) and loads it as the app's current city.
     */
    public static CityRelease installCity() throws Exception {
        server();
        Context context = RuntimeEnvironment.getApplication();
        // The data store that SplashScreen picks on this SDK at the first start: internal.
        prefs.AppPreferences.getPreferences(context).edit().putString("CFG_USE_EXTERNAL_DATA_STORE", "0").commit();
        model.City update = new ServerClient().fetchUpdate(server.cityId(), 0, context);
        CityUpdateActivity.installPartialUpdate(update, TimetableStore.getRootDir(context), value -> { }, context);
        CityRelease.release();
        CityRelease city = CityRelease.getInstance(context);
        city.waitUntilReady();
        return city;
    }

    private static final List<Integer> paidUsers = new ArrayList<>();

    /** A new account on the stand-in server, made paid by the test's own call to it; its token. */
    public static String paidAccount(String login, String password) throws Exception {
        Hashtable<String, String> register = new Hashtable<>();
        register.put("cmd", "28");
        register.put("login", login);
        register.put("password", password);
        register.put("email", login + "@example.com");
        String token = new ServerClient().sendCommand(register, true).trim();
        int user = new ServerClient().fetchUserId(token);
        StandInServer.setPaid(user);
        paidUsers.add(user);
        return token;
    }

    /** Ends the payments of the accounts that paidAccount made, and drops the app's kept subscription. */
    public static void unpay() {
        for (int user : paidUsers)
            StandInServer.setPaid(Integer.toString(user), false);
        paidUsers.clear();
        b_2.c = null;
    }

    /** Runs the main looper, letting background threads post to it, until done or the time passes. */
    public static boolean settle(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The next screen that the app asked to start, created and resumed, or null. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null)
            return null;
        try {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a screen shows, its open dialog's included, one a line. */
    public static String shows(Activity activity) {
        List<String> out = new ArrayList<>();
        out.add("[" + activity.getClass().getSimpleName() + "] " + activity.getTitle());
        texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.add("[dialog]");
            texts(dialog.getWindow().getDecorView(), out);
        }
        return String.join("\n", out);
    }

    /** Taps the innermost clickable Compose node that shows the label (a text or a description). */
    public static void tapCompose(View view, String label) {
        if (view instanceof ViewRootForTest) {
            SemanticsNode node = clickable(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), label);
            if (node != null)
                ((AccessibilityAction<Function0<Boolean>>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                tapCompose(((ViewGroup) view).getChildAt(i), label);
        }
    }

    private static SemanticsNode clickable(SemanticsNode node, String label) {
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = clickable(child, label);
            if (found != null)
                return found;
        }
        List<String> shown = new ArrayList<>();
        semanticsTexts(node, shown);
        return node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && shown.contains("  " + label) ? node : null;
    }

    /** The texts and descriptions in a Compose semantics tree. */
    private static void semanticsTexts(SemanticsNode node, List<String> out) {
        for (SemanticsPropertyKey key : List.of(SemanticsProperties.INSTANCE.getText(), SemanticsProperties.INSTANCE.getContentDescription())) {
            Object text = node.getConfig().getOrElseNullable(key, () -> null);
            for (Object line : text instanceof List ? (List) text : text == null ? List.of() : List.of(text))
                out.add("  " + line);
        }
        for (SemanticsNode child : node.getChildren())
            semanticsTexts(child, out);
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add("  " + ((TextView) view).getText());
        if (view instanceof ViewRootForTest)
            semanticsTexts(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        if (view instanceof AdapterView && ((AdapterView) view).getAdapter() != null)
            out.add("  (" + ((AdapterView) view).getAdapter().getCount() + " rows)");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }
}
