// Stand-in for the TapTargetView library's TapTarget on a toolbar: what the feature highlight shows and its colours.
package tips;

import android.view.View;

public class FeatureTip {
    public final View view;
    public final CharSequence title;
    public final CharSequence description;
    public int outerCircleColor;
    public int targetCircleColor;
    public int titleTextSize;
    public int descriptionTextSize;
    public int titleTextColor;
    public int descriptionTextColor;
    public int dimColor;
    public boolean drawShadow;
    public int targetRadius;

    public FeatureTip(View view, CharSequence title, CharSequence description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }
}
