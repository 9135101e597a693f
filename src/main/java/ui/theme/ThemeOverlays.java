package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/** Utility class to help apply theme overlays. */
public abstract class ThemeOverlays {
  /**
   * Order matters: getFallbackResourceId reads index 0 as android:theme and index 1 as
   * ThemeRes.theme.
   */
  public static final int[] themeAttrs = new int[] {android.R.attr.theme, androidx.appcompat.R.attr.theme};

  /** Attrs for an optional theme overlay resource id. */
  public static final int[] overlayAttrs = new int[] {R.attr.materialThemeOverlay};

  /**
   * Wraps the given context with the theme overlay referenced by the {@link
   * ThemeAttrs#materialThemeOverlay} attribute in the given attr set.
   *
   * <p>The theme overlay is only applied if it has not already been applied.
   *
   * @see #wrapContext(Context, AttributeSet, int, int, int[])
   */
  public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    return wrapContext(context, attrs, defStyleAttr, defStyleRes, new int[0]);
  }

  /**
   * Wraps the given context with the theme overlay referenced by the {@link
   * ThemeAttrs#materialThemeOverlay} attribute in the given attr set.
   *
   * <p>The theme overlay is only applied if it has not already been applied.
   *
   * <p>If {@code defaultOverlayAttrs} is non-empty, the overlays they reference are applied on top
   * of the theme overlay.
   *
   * @param context The context to wrap.
   * @param attrs The attrs to search for the theme overlay.
   * @param defStyleAttr The default style resource attribute.
   * @param defStyleRes The default style resource id.
   * @param defaultOverlayAttrs The attrs referencing additional overlays to apply.
   * @return The given Context with the theme overlay applied, or the original given Context if no
   *     theme overlay exists or it is already applied.
   */
  public static Context wrapContext(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int[] defaultOverlayAttrs)
  {
    int themeOverlayResourceId = getThemeOverlayResourceId(context, attrs, defStyleAttr, defStyleRes);
    // A context that is already a wrapper with this same resource id is returned as is, so the
    // overlay is not stacked twice.
    boolean alreadyApplied = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayResourceId;
    // Zero means no materialThemeOverlay was found in the attrs or the default style.
    return themeOverlayResourceId == 0 || alreadyApplied
        ? context
        : contextWithThemeOverlay(
            context, themeOverlayResourceId, attrs, defaultOverlayAttrs, defStyleAttr, defStyleRes);
  }

  private static int getThemeOverlayResourceId(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray themeOverlayAttr =
        context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);

    // Index 0 because overlayAttrs holds a single attr; 0 is returned when it is absent.
    int themeOverlayResourceId =
        themeOverlayAttr.getResourceId(
            0 /* overlayThemeAttrsIndex */, 0 /* defValue */);
    themeOverlayAttr.recycle();

    return themeOverlayResourceId;
  }

  private static Context contextWithThemeOverlay(
      Context context,
      int themeOverlayResourceId,
      AttributeSet attrs,
      int[] defaultOverlayAttrs,
      int defStyleAttr,
      int defStyleRes) {
    Context contextWithThemeOverlay = new ContextThemeWrapper(context, themeOverlayResourceId);

    // The extra overlay ids are resolved against the original context, not the wrapped one.
    int[] defaultOverlaysResourceIds =
        getDefaultOverlayResourceIds(context, attrs, defaultOverlayAttrs, defStyleAttr, defStyleRes);
    for (int defaultOverlayResourceId : defaultOverlaysResourceIds) {
      // Zero means the attr was not set, so that overlay is skipped.
      if (defaultOverlayResourceId != 0) {
        // Forced, so these values overwrite the ones from the main overlay.
        contextWithThemeOverlay.getTheme().applyStyle(defaultOverlayResourceId, true);
      }
    }

    // Applied last and forced, so an explicit theme in the attrs wins over both the overlay and
    // the extra overlays. It is read without defStyleAttr or defStyleRes.
    int fallbackResourceId = getFallbackResourceId(context, attrs);
    if (fallbackResourceId != 0) {
      contextWithThemeOverlay.getTheme().applyStyle(fallbackResourceId, true);
    }

    return contextWithThemeOverlay;
  }

  private static int[] getDefaultOverlayResourceIds(
      Context context,
      AttributeSet attrs,
      int[] defaultOverlayAttrs,
      int defStyleAttr,
      int defStyleRes) {
    // An empty attr array returns an empty result without obtaining styled attributes.
    int[] defaultOverlaysResourceIds = new int[defaultOverlayAttrs.length];
    if (defaultOverlayAttrs.length > 0) {
      TypedArray a = context.obtainStyledAttributes(attrs, defaultOverlayAttrs, defStyleAttr, defStyleRes);
      for (int i = 0; i < defaultOverlayAttrs.length; i++) {
        defaultOverlaysResourceIds[i] = a.getResourceId(i, 0);
      }
      a.recycle();
    }

    return defaultOverlaysResourceIds;
  }

  @SuppressWarnings("ResourceType")
  private static int getFallbackResourceId(Context context, AttributeSet attrs) {
    TypedArray themeAttr = context.obtainStyledAttributes(attrs, themeAttrs);
    int androidThemeResourceId = themeAttr.getResourceId(0 /* androidThemeAttrsIndex */, 0);
    int materialThemeResourceId = themeAttr.getResourceId(1 /* materialThemeAttrsIndex */, 0);
    themeAttr.recycle();
    // android:theme takes precedence over ThemeRes.theme; 0 when neither is set.
    return androidThemeResourceId != 0 ? androidThemeResourceId : materialThemeResourceId;
  }
}
