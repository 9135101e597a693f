/*
 * Styles the activity window through a helper chosen by Android API level, then shows a Compose
 * content function. The content goes either into a ComposeView already sitting first in the
 * content frame or into a new ComposeView set as the content view. Before that new view is
 * attached, the decor view gets lifecycle, view-model-store and saved-state owners if it lacks
 * them.
 */
package pl.solroren.mobilempk.ui.compose;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import b.c0_2;
import b.d0_2;
import b.m_2;
import b.n_2;
import b.o_2;
import b.p_2;
import b.q_2;
import b.r_2;

import kotlin.jvm.internal.Intrinsics;

import y9.a_2;

/**
 * A class that represents the main activity for the application
 */
public final class MainActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        // The superclass call must come first so the ComponentActivity lifecycle and saved-state
        // restore happen before the window is configured.
        super.onCreate(bundle);
        d0_2 darkScrim = new d0_2(0, 0, c0_2.z);
        int i = m_2.a;
        d0_2 lightScrim = new d0_2(i, m_2.b, c0_2.z);
        View view = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(view, "window.decorView");
        Resources resources = view.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "view.resources");
        // The cast result is unboxed, so a null return from this call would throw a
        // NullPointerException here.
        boolean shouldUseDarkStyle = (Boolean) c0_2.z.i(resources);
        Resources resources1 = view.getResources();
        Intrinsics.checkNotNullExpressionValue(resources1, "view.resources");
        boolean isDark2 = (Boolean) c0_2.z.i(resources1);
        int i2 = Build.VERSION.SDK_INT;
        a_2 barColorSetter;
        // API levels are tested from highest to lowest, so the newest matching variant wins; for
        // example, SDK 29 fails the 30 test and gets q_2, while SDK 25 falls through to n_2.
        if (i2 >= 30) {
            barColorSetter = new r_2();
        } else if (i2 >= 29) {
            barColorSetter = new q_2();
        } else if (i2 >= 28) {
            barColorSetter = new p_2();
        } else if (i2 >= 26) {
            barColorSetter = new o_2();
        } else {
            barColorSetter = new n_2();
        }
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        barColorSetter.W(darkScrim, lightScrim, window, view, shouldUseDarkStyle, isDark2);
        Window window2 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window2, "window");
        barColorSetter.h(window2);

        // pass to Compose
        kotlin.jvm.functions.Function2 contentCompose = of.MainActivityContent.c;

        View rootView = getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup) rootView.findViewById(android.R.id.content);
        // On a first launch with no content yet, this is null, and null fails the instanceof test,
        // sending control to the else branch.
        View child = contentView.getChildAt(0);

        if (child instanceof ComposeView) {
            ((ComposeView) child).setParentCompositionContext(null);
            ((ComposeView) child).setContent(contentCompose);
        } else {
            ComposeView composeView = new ComposeView(this, null, 0);
            composeView.setParentCompositionContext(null);
            composeView.setContent(contentCompose);

            View decorView = getWindow().getDecorView();

            // Each owner is set only when absent, so one installed earlier is kept; ComposeView
            // looks these owners up in the view tree when it attaches.
            if (ViewTreeLifecycleOwner.get(decorView) == null) {
                ViewTreeLifecycleOwner.set(decorView, this);
            }

            if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
                ViewTreeViewModelStoreOwner.set(decorView, this);
            }

            if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
                ViewTreeSavedStateRegistryOwner.set(decorView, this);
            }

            // This runs after the owners are in place so the ComposeView finds them on attach; the
            // second argument is used as the view's layout parameters.
            setContentView(composeView, c.a_2.a);
        }
    }
}
