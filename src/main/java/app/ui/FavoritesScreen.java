/*
 * Builds two composable screens: a card for one FilterItem, and a full-size scaffold around a stop
 * list. FavoritesScreenContent picks the card color from the item's flagA and remembers a saveable
 * state. It passes that state, the item, the context and both actions to a StopDetailContent
 * lambda inside the card. FavoritesBottomBar remembers a BarState plus snap and decay specs and
 * joins them into one BarScrollBehavior. That behavior object goes to both the ScaffoldComposable
 * and the StopListScreen content, and the list shown is the CityRelease snapshot list, read on the
 * first pass and reused afterward.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.u_2;

import java.util.Arrays;

import animation.DecaySpec;
import animation.SnapSpec;
import messages.FilterItem;
import app.util.CityRelease;
import callbacks.Action;
import compat.ResourceHelper;
import composables.ComposableLambdas;
import decay.DecaySpecs;
import graphics.ColorConverter;
import lambdas.ContentLambda;
import material.BarDefaults;
import material.BarDimensions;
import material.BarScrollBehavior;
import material.BarState;
import material.Cards;
import material.ContentLocals;
import material.Palette;
import material.Palettes;
import material.Scaffolds;
import material.ValueFactory;
import ui.Modifier;
import ui.EmptyModifier;
import platform.AndroidLocals;
import kotlin.jvm.internal.Ref;
import saveable.SaveableState;
import shapes.RoundedShapes;
import sizing.SizeModifiers;
import state.StateFactory;
import state.StateSaver;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.FavoritesFragment;

/**
 * Each instance holds a fragment and an index, but the composable functions are static and cannot
 * read either.
 */
public final class FavoritesScreen {
  /**
   * Built once in the static block from ContentLambda(19) and ContentLambda(20).
   */
  public static final composition.ContentLambda headerContent;
  public static final composition.ContentLambda bodyContent;
  public final int index;
  public final FavoritesFragment fragment;

  /**
   * Renders one item as a padded, full-width card; modifier, interAction and delete are also
   * captured for the ThemeComposable stored at the end.
   */
  public static final void FavoritesScreenContent(Modifier modifier, FilterItem ln, final Action interAction, final Action delete, final u_2 composer, int n, final int n2) {
    // Both actions must be non-null: getClass() on null throws NullPointerException before
    // anything is drawn.
    interAction.getClass();
    delete.getClass();
    composer.X(906576317);
    // Bit 0 of n2 marks modifier as left at its default; for example n2 = 1 adds the fixed 0x6 to
    // r and later swaps in EmptyModifier.INSTANCE whatever modifier was passed.
    final int defaultModifier = n2 & 0x1;
    int r = (defaultModifier != 0x0 ? n | 0x6 : (composer.f(modifier) ? 4 : 2) | n) | (composer.h(ln) ? 32 : 16);
    if ((n & 0x180) == 0x0){
      r |= composer.h(interAction) ? 256 : 128;
    }
    if ((n & 0xC00) == 0x0){
      r |= composer.h(delete) ? 2048 : 1024;
    }
    // When this check on r fails, the else branch runs and no card is built in this pass.
    if (composer.O(r & 0x1, (r & 0x493) != 1170)){
      if (defaultModifier != 0x0){
        modifier = EmptyModifier.INSTANCE;
      }
      Object[] elements = new Object[0];
      Object init = composer.L();
      // A ValueFactory(7) is created only when the stored value equals o_2.a, so later passes
      // reuse the same initializer; the state has no keys, given the empty array.
      if (init == androidx.compose.runtime.o_2.a){
        init = new ValueFactory(7);
        composer.f0(init);
      }
      final androidx.compose.runtime.c1_2 state = (androidx.compose.runtime.c1_2)SaveableState.remember(Arrays.copyOf(elements, 0), SaveableState.AUTO_SAVER, (Action)init, composer, 3456);
      final androidx.compose.runtime.z2_2 localContext = AndroidLocals.LOCAL_CONTEXT;
      final Context context = (Context)composer.j(localContext);
      final float spacing = 10;
      // Fills the width first, then pads by spacing (10); the same 10 also feeds the card's
      // RoundedShapes shape.
      final Modifier f = SizeModifiers.padding(modifier.then(SizeModifiers.FILL_WIDTH), spacing);
      long color;
      // Items without flagA use the palette's highlight color; items with flagA use
      // color_surface_variant resolved against the current context's theme and converted by
      // ColorConverter.fromArgb.
      if (!ln.flagA){
        composer.W(-658507900);
        color = ((Palette)composer.j(Palettes.LOCAL_PALETTE)).highlight;
      } else{
        composer.W(-658507442);
        final Context themeContext = (Context)composer.j(localContext);
        final Resources resources = (Resources)composer.j(AndroidLocals.LOCAL_RESOURCES);
        final Resources.Theme theme = themeContext.getTheme();
        final ThreadLocal tempValue = ResourceHelper.TEMP_VALUE;
        color = ColorConverter.fromArgb(resources.getColor(R.color.color_surface_variant, theme));
      }
      composer.p(false);
      // The card body is a StopDetailContent holding the remembered state, both actions, the item
      // and the context.
      Cards.card(f, RoundedShapes.of(spacing), color, 0L, 4, ComposableLambdas.remember(1897470488, new StopDetailContent(state, interAction, ln, context, delete), composer), composer, 12779520, 88);
    } else{
      composer.R();
    }
    final androidx.compose.runtime.s1_2 r2 = composer.r();
    if (r2 != null){
      // Captures the modifier after the default was applied, together with the original n and n2.
      r2.d = new ThemeComposable(modifier, ln, interAction, delete, n, n2);
    }
  }

  static{
    headerContent = new composition.ContentLambda(-1436090259, false, new ContentLambda(19));
    bodyContent = new composition.ContentLambda(1636192525, false, new ContentLambda(20));
  }

  public FavoritesScreen(final FavoritesFragment fragment, final int index) {
    this.index = index;
    this.fragment = fragment;
  }

  /**
   * Builds a scaffold whose bar content and list share one BarScrollBehavior; clearAction must be
   * non-null (getClass() throws otherwise) and reaches only the ScaffoldComposable.
   */
  public static final void FavoritesBottomBar(final Action clearAction, final u_2 composer, final int n) {
    clearAction.getClass();
    composer.X(1444731402);
    final int changed = (composer.h(clearAction) ? 4 : 2) | n;
    if (composer.O(changed & 0x1, (changed & 0x3) != 2)){
        final float barHeight = BarDimensions.HEIGHT;
        final androidx.compose.runtime.f0_2 contentLocal = ContentLocals.LOCAL;
        Object[] emptyArray = new Object[0];
        final StateSaver saver = BarState.SAVER;
        // Three checks on fixed floats (-Float.MAX_VALUE, 0 and 0) are folded together; any of
        // them, or the empty case, stores a new StateFactory(16) initializer.
        final boolean stateChanged = composer.c(-3.4028235E38F) | composer.c(0.0F) | composer.c(0.0F);
        Object obj3 = composer.L();
        final androidx.compose.runtime.h empty = androidx.compose.runtime.o_2.a;
        if (stateChanged || obj3 == empty){
            obj3 = new StateFactory(16);
            composer.f0(obj3);
        }
        // BarState is saved and restored through BarState.SAVER, with its first value coming from
        // the StateFactory.
        final BarState barState = (BarState)SaveableState.rememberWithSaver(emptyArray, saver, (Action)obj3, composer, 0);
        Object canScroll = composer.L();
        // canScroll is a ValueFactory(0), created once and then reused.
        if (canScroll == empty){
            canScroll = new ValueFactory(0);
            composer.f0(canScroll);
        }
        final Action canScrollAction = (Action)canScroll;
        final SnapSpec snapSpec = BarDefaults.snapSpec(composer);
        final DecaySpec decaySpec = DecaySpecs.remember(composer);
        // A new BarScrollBehavior is built when the check over barState, canScrollAction,
        // snapSpec, decaySpec and the false flag reports a change, or when nothing is stored yet.
        final boolean behaviorChanged = composer.f(barState) | composer.f(canScrollAction) | composer.f(snapSpec) | composer.f(decaySpec) | composer.g(false);
        Object obj4 = composer.L();
        if (behaviorChanged || obj4 == empty){
            obj4 = new BarScrollBehavior(barState, snapSpec, decaySpec, canScrollAction);
            composer.f0(obj4);
        }
        final BarScrollBehavior scrollBehavior = (BarScrollBehavior)obj4;
        final Context context = (Context)composer.j(AndroidLocals.LOCAL_CONTEXT);
        // The ObjectRef carries the snapshot list into StopListScreen; the list is taken from
        // CityRelease only while nothing is stored.
        final Ref.ObjectRef obj5 = new Ref.ObjectRef();
        Object obj6 = composer.L();
        if (obj6 == empty){
            obj6 = CityRelease.getInstance(context).snapshotList;
            composer.f0(obj6);
        }
        final SnapshotStateList list = (SnapshotStateList)obj6;
        // A null snapshotList fails here with NullPointerException.
        list.getClass();
        obj5.element = list;
        // The scaffold fills the whole size; ScaffoldComposable and StopListScreen get the same
        // scrollBehavior, and NewsBottomBar gets the context.
        Scaffolds.scaffold(SizeModifiers.fill(SizeModifiers.FILL_SIZE), ComposableLambdas.remember(-594392882, new ScaffoldComposable(scrollBehavior, clearAction, 0), composer), ComposableLambdas.remember(-1036147377, new androidx.compose.foundation.lazy.layout.NewsBottomBar(10, context), composer), null, null, 0, 0L, 0L, null, ComposableLambdas.remember(712910617, new StopListScreen(context, obj5, scrollBehavior), composer), composer, 805306800);
    } else{
        composer.R();
    }
    final androidx.compose.runtime.s1_2 r = composer.r();
    if (r != null){
        r.d = new ComposableAction(n, clearAction);
    }
  }
}
