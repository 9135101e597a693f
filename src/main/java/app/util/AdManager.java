/*
 * Builds ad views for four ad types, keeps them in a shared cache keyed by size and type, and
 * places them in a layout's ad holder. initAds fills the cache at start. getCachedAdView takes an
 * entry out and reuses it if it is about 30 minutes old or less; for the two adaptive types it
 * also stores a fresh view for the next call. The cache is cleared when the caller's application
 * context differs from appContext.
 */
package app.util;

import adconfig.AdSettings;

import adformats.AdRequestBuilder;
import adformats.AdSize;
import adformats.BuiltAdRequest;

import adsclient.AdConstants;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.compose.foundation.lazy.layout.c1_2;

import checks.Asserts;

import app.callbacks.MultiHolder;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.eu0;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;
import pl.solroren.mobilempk.ui.SplashScreen;

import compose.support.AbstractAdRequestBuilder;

import app.ui.StartMenuFragment;

public abstract class AdManager {
  /**
   * Maps Pair(AdSize, AdType) to AdViewHolder; an entry is found only when the Pair built from a
   * later getAdSize call equals the stored one.
   */
  public static final ConcurrentHashMap adViewCache = new ConcurrentHashMap();
  /**
   * Application context the cached views belong to; set by initAds and whenever getCachedAdView
   * builds a new view.
   */
  public static Context appContext;
  /**
   * Maps a screen class to the configuration key naming its ad type; other classes use the default
   * key in getAdTypeFor.
   */
  public static final Map adSizeKeys;

  static {
    AbstractMap.SimpleEntry[] entries = new AbstractMap.SimpleEntry[2];
    // klucze konfiguracji z typem reklamy dla poszczegolnych ekranow
    entries[0] = new AbstractMap.SimpleEntry<>(StartMenuFragment.class, "CFG_AD_SIZE_MENU");
    entries[1] = new AbstractMap.SimpleEntry<>(SearchConnectionParamFragment.class, "CFG_AD_SIZE_SEARCH_PARAMS");
    adSizeKeys = Collections.unmodifiableMap(Map.ofEntries(entries));
  }

  /**
   * Returns null if any step throws, so holders and callers can receive a null view. The ad unit
   * key is chosen by the type's ordinal, and unknown ordinals use the adaptive banner key.
   */
  public static AdView createAdView(Context context, int addId, AdSize size, AdType adType) {
    AppLog.getInstance().getClass();

    try {
      AdView adView = new AdView(context);
      adView.setId(addId);
      String key;
      int ordinal = adType.ordinal();
      if (ordinal == 0) {
        key = "CFG_AD_UNIT_ADAPTIVE_BANER";
      } else if (ordinal == 1) {
        key = "CFG_AD_UNIT_ADAPTIVE_BANER_150";
      } else if (ordinal == 2) {
        key = "CFG_AD_UNIT_LARGE_BANNER";
      } else if (ordinal != 3) {
        key = "CFG_AD_UNIT_ADAPTIVE_BANER";
      } else
        key = "CFG_AD_UNIT_MEDIUM_RECTANGLE";
      adView.setAdUnitId(MultiHolder.getDefaultConfig(context).getStringValue(key));
      adView.setAdSize(size);
      AbstractAdRequestBuilder builder = new AdRequestBuilder(4);
      if (CityRelease.isInitialized()) {
        String city = CityRelease.getInstance(context).city.name;
        ((HashSet) ((AdSettings) builder.builder).keywords).add(city);
      }
      adView.loadAd(new BuiltAdRequest(builder));
      adView.setOnPaidEventListener(new c1_2(6, adView, context));
      return adView;
    } catch (Throwable e) {
      AppLog.getInstance().getClass();
      return null;
    }
  }

  /**
   * Ordinal 0 gives an inline adaptive size at screen width with height capped at 100; ordinal 1
   * gives an anchored adaptive size with a computed height; 2 and 3 give fixed constants; any
   * other ordinal is reported and yields null.
   */
  public static AdSize getAdSize(Context context, AdType adType) {
    int ordinal = adType.ordinal();
    if (ordinal == 0) {
      int width = UiUtils.getScreenSizeDp(context).getWidth();
      AdSize adSize = new AdSize(width, 0);
      adSize.inlineMaxHeight = 100;
      adSize.inlineAdaptive = true;
      return adSize;
    } else {
      if (ordinal == 1) {
        int width = UiUtils.getScreenSizeDp(context).getWidth();
        AdSize banner = AdSize.BANNER;
        eu0 adsUtil = AdConstants.adsUtil;
        Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext() : context)
            .getResources();
        DisplayMetrics displayMetrics;
        int screenHeightDp;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
            && resources.getConfiguration() != null) {
          screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
          screenHeightDp = -1;
        }
        AdSize adaptiveSize;
        if (screenHeightDp == -1) {
          adaptiveSize = AdSize.INVALID;
        } else {
          // wysokosc do 20% ekranu, maksymalnie 150 dp, minimalnie 50 dp
          int maxHeight = Math.min(150, Math.round(screenHeightDp * 0.2F));
          // The width-scaled height is raised to at least 100, cut to maxHeight, then raised to at
          // least 50. Example: width 360 and screen height 640 give maxHeight 128 and round(112.5)
          // = 113, so 360x113; a screen 200 tall gives maxHeight 40, so the height is 50.
          int height = Math.max(Math.min(Math.max(100, Math.round(width / 320.0F * 100.0F)), maxHeight), 50);
          adaptiveSize = new AdSize(width, height);
        }
        adaptiveSize.anchoredAdaptive = true;
        return adaptiveSize;
      } else if (ordinal == 2) {
        return AdSize.LARGE_BANNER;
      } else if (ordinal == 3) {
      return AdSize.MEDIUM_RECTANGLE;
    } else {
      Asserts.reportInvalid(adType, "Nieznany typ reklamy ");
      return null;
      }
    }
  }

  /**
   * A configured name that is not an AdType constant makes valueOf throw, and the result falls
   * back to adaptiveBaner150.
   */
  public static AdType getAdTypeFor(Context context, Class forActivity) {
    String key = (String) adSizeKeys.getOrDefault(forActivity, "CFG_AD_DEFAULT_BANER");
    try {
      return AdType.valueOf(MultiHolder.getDefaultConfig(context).getStringValue(key));
    } catch (Exception e) {
      AppLog.getInstance().getClass();
      return AdType.adaptiveBaner150;
    }
  }

  /**
   * Synchronized on the class so cache checks and refills do not interleave. The entry is removed
   * whether or not it is reused, so after their first use the fixed-size types are rebuilt on
   * every call.
   */
  public static synchronized AdView getCachedAdView(Context context, int addId, AdType adType) {
    if (appContext != context.getApplicationContext()) {
      AppLog.getInstance().logInfo("Czyszczenie cache z powodu innego kontekstu aplikacji", false);
      adViewCache.clear();
    }

    AdSize size = getAdSize(context, adType);
    // Age is counted in whole minutes truncated toward zero, so a view 30 min 50 s old counts as
    // 30 and is reused, while one 31 minutes old is replaced.
    ConcurrentHashMap cache = adViewCache;
    // Wyjmij Reklame z cache
    AdViewHolder holder = (AdViewHolder) cache.remove(new Pair(size, adType));
    // uzyj reklamy z cache, jesli nie jest starsza niz 30 minut
    if (holder != null && Math.abs((int) ((holder.createdAt.getTime() - (new Date()).getTime()) / 60000L)) <= 30L) {
      AppLog.getInstance().getClass();
    } else {
      // wygeneruj nowy adview
      holder = new AdViewHolder(createAdView(context, addId, size, adType));
      AppLog.getInstance().getClass();

      // zapamietaj kontekst aplikacji, dla ktorego budowany jest cache
      appContext = context.getApplicationContext();
    }
    // Adaptive types get a fresh view cached right away; if its creation failed, the holder stores
    // null.
    if (AdType.adaptiveBaner150 == adType || AdType.adaptiveBaner == adType) {
      cache.put(new Pair<>(size, adType), new AdViewHolder(createAdView(context, addId, size, adType)));
    }
    return holder.adView;
  }

  /**
   * Picks the ad type from the activity's class and targets the adSmall view id.
   */
  public static void loadAdForActivity(Activity activity) {
    showAdInView(activity.findViewById(R.id.addHolder),
    R.id.adSmall, getAdTypeFor(activity, activity.getClass()));
  }

  /**
   * Does nothing when parent or its addHolder view is missing; errors are logged and swallowed.
   */
  public static void showAdInView(View parent, int addId, AdType adType) {
    if (parent == null)
      return;
    try {
      Context context = parent.getContext();
      ViewGroup adHolderView = (ViewGroup) parent.findViewById(R.id.addHolder);
      if (adHolderView == null)
        return;
      // When b_2.N returns false for the release code, the holder is hidden and nothing is loaded.
      if (!com.google.android.play.core.appupdate.b_2.N(context, AppUtils.getReleaseCode())) {
        adHolderView.setVisibility(View.GONE);
        return;
      }
      if (AppUtils.hasActiveConnection(context)) {
        // An existing view with addId means an ad is already shown, so no second one is inserted.
        if (parent.findViewById(addId) == null) {
          try {
            ((ViewGroup) parent.findViewById(R.id.addHolder))
                .addView(getCachedAdView(parent.getContext(), addId, adType));
          } catch (Throwable e) {
            AppLog.getInstance().getClass();
          }
        }
      } else if (AppUtils.isPolishLocale(context)) {
        if (parent.findViewById(R.id.internalAdImg) != null) {
          parent.findViewById(R.id.internalAdImg);
        } else {
          ImageView internalAdImg = UiUtils.loadInternalAd(context);
          if (internalAdImg == null) {
            adHolderView.setVisibility(View.GONE);
          } else {
            adHolderView.addView(internalAdImg);
          }
        }
      }
    } catch (Throwable e) {
      AppLog.getInstance().getClass();
    }
  }

  /**
   * Uses the same b_2.N gate, then prefills large banner, adaptive 150 and medium rectangle views
   * under adMedium, adSmall and adBig.
   */
  public static synchronized void initAds(SplashScreen splashScreen) {
    AppLog.getInstance().getClass();
    if (!com.google.android.play.core.appupdate.b_2.N(splashScreen, AppUtils.getReleaseCode())) {
      AppLog.getInstance().logInfo("Reklamy wyłączone", false);
      return;
    }
    MobileAds.a(splashScreen);
    ConcurrentHashMap cache = adViewCache;
    AdType adType = AdType.largeBanner;
    cache.put(new Pair(getAdSize(splashScreen, adType), adType), new AdViewHolder(createAdView(splashScreen.getApplicationContext(), R.id.adMedium, getAdSize(splashScreen, adType), adType)));
    AdType adType2 = AdType.adaptiveBaner150;
    cache.put(new Pair(getAdSize(splashScreen, adType2), adType2),
        new AdViewHolder(
              createAdView(splashScreen.getApplicationContext(), R.id.adSmall, getAdSize(splashScreen, adType2), adType2)));
    AdType adType3 = AdType.mediumRectangle;
    cache.put(new Pair(getAdSize(splashScreen, adType3), adType3), new AdViewHolder(createAdView(splashScreen.getApplicationContext(), R.id.adBig, getAdSize(splashScreen, adType3), adType3)));
    // Recording the context here stops getCachedAdView from clearing the prefilled cache.
    appContext = splashScreen.getApplicationContext();
  }
}
