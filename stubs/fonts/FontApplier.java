// Stand-in for the androidx ResourcesCompat.FontCallback (shrunk): receives the loaded typeface.
package fonts;

import android.graphics.Typeface;

public interface FontApplier {
    void onTypefaceChanged(Typeface typeface);
}
