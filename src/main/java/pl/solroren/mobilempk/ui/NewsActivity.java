/*
 * Hosts the news screen as Compose content in a ComponentActivity. onCreate styles the status and
 * navigation bars through a per-API-level implementation, which is chosen once and cached in
 * SystemBarDefaults.impl. It then shows NewsComposable, reusing a ComposeView already in the
 * content frame when there is one. A back-press callback is added only when the
 * CFG_MARK_NEWS_AS_RED_ON_EXIT setting is on, which it is by default. onPause saves the snapshot
 * list and logs any failure instead of rethrowing it.
 */
package pl.solroren.mobilempk.ui;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.NewsBackCallback;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import core.ResourceBoolean;
import app.ui.NewsComposable;
import app.util.AppLog;
import app.util.CityRelease;

import systembars.Api26Impl;
import systembars.Api28Impl;
import systembars.Api29Impl;
import systembars.Api30Impl;
import systembars.Api35Impl;
import systembars.BarStyle;
import systembars.LegacyImpl;
import systembars.SystemBarDefaults;

import layout.LayoutDefaults;

import com.google.android.play.core.appupdate.b_2;

import pl.solroren.mobilempk.ui.selectable.MyActivity;

import serial.Serializer;

import composition.ContentLambda;

public final class NewsActivity extends ComponentActivity {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Replaces the static MyActivity.mainHandler with a Handler bound to this thread.
        MyActivity.mainHandler = new Handler();
        getApplicationContext();
        // Edge-to-edge setup of the status and navigation bars
        ResourceBoolean resourceBoolean = new ResourceBoolean(3);
        // The first style uses 0 for both scrims and the second uses the light and dark defaults.
        // Both ResourceBoolean instances are built with 3.
        BarStyle barStyle = new BarStyle(0, 0, resourceBoolean);
        int i = SystemBarDefaults.lightScrim;
        int i2 = SystemBarDefaults.darkScrim;
        ResourceBoolean resourceBoolean2 = new ResourceBoolean(3);
        BarStyle barStyle2 = new BarStyle(i, i2, resourceBoolean2);
        View childAt = getWindow().getDecorView();
        childAt.getClass();
        Resources resources = childAt.getResources();
        resources.getClass();
        // Each boolean comes from evaluating its ResourceBoolean against the decor view's
        // resources. Both booleans are later passed to M with the styles.
        boolean booleanValue = ((Boolean) resourceBoolean.evaluate(resources)).booleanValue();
        Resources resources2 = childAt.getResources();
        resources2.getClass();
        boolean booleanValue2 = ((Boolean) resourceBoolean2.evaluate(resources2)).booleanValue();
        b_2 barsImpl = SystemBarDefaults.impl;
        // The highest matching level wins: SDK 31 gets Api30Impl, SDK 27 gets Api26Impl, and
        // anything below 26 gets LegacyImpl. Later calls reuse the cached instance.
        if (barsImpl == null) {
            if (Build.VERSION.SDK_INT >= 35) {
                barsImpl = new Api35Impl(3);
            } else if (Build.VERSION.SDK_INT >= 30) {
                barsImpl = new Api30Impl(3);
            } else if (Build.VERSION.SDK_INT >= 29) {
                barsImpl = new Api29Impl(3);
            } else if (Build.VERSION.SDK_INT >= 28) {
                barsImpl = new Api28Impl(3);
            } else if (Build.VERSION.SDK_INT >= 26) {
                barsImpl = new Api26Impl(3);
            } else {
                barsImpl = new LegacyImpl(3);
            }
            SystemBarDefaults.impl = barsImpl;
        }
        Window window = getWindow();
        window.getClass();
        // M receives both styles, the window, the decor view and both booleans. c is then called
        // on the same window.
        barsImpl.M(barStyle, barStyle2, window, childAt, booleanValue, booleanValue2);
        Window window2 = getWindow();
        window2.getClass();
        barsImpl.c(window2);
        // NewsComposable receives this activity, and the ContentLambda wraps it for setContent on
        // either path below.
        ContentLambda content = new ContentLambda(-821033038, true, new NewsComposable(this, 0));
        ViewGroup.LayoutParams layoutParams = LayoutDefaults.DEFAULT_PARAMS;
        // Reuse an existing ComposeView, otherwise attach a new one with the view tree owners set
        View childAt2 = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView composeView = null;
        if (childAt2 instanceof ComposeView) {
            composeView = (ComposeView) childAt2;
        }
        // Both paths clear the parent composition context before setting content.
        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
        } else {
            ComposeView composeView2 = new ComposeView(this, null, 0);
            composeView2.setParentCompositionContext(null);
            composeView2.setContent(content);
            View decorView = getWindow().getDecorView();
            // Owners are set only where none exists, so values already on the decor view are kept.
            // Compose reads them from the view tree.
            if (ViewTreeLifecycleOwner.get(decorView) == null) {
                ViewTreeLifecycleOwner.set(decorView, this);
            }
            if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
                ViewTreeViewModelStoreOwner.set(decorView, this);
            }
            if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
                ViewTreeSavedStateRegistryOwner.set(decorView, this);
            }
            setContentView(composeView2, LayoutDefaults.DEFAULT_PARAMS);
        }
        // The setting defaults to true when absent, so the callback is added unless the setting is
        // explicitly off.
        if (CityRelease.getInstance(getApplicationContext()).settings.getBooleanValue("CFG_MARK_NEWS_AS_RED_ON_EXIT", true)) {
            getOnBackPressedDispatcher().addCallback(this, new NewsBackCallback(this));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Runs on every pause, so the list is written each time the screen leaves the
            // foreground. Failures are only logged, so pausing continues.
            Serializer.save(this, CityRelease.getInstance(this).snapshotList);
        } catch (Exception e) {
            AppLog.getInstance().logThrowable(e);
        }
    }
}
