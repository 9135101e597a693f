// Stand-in for androidx.core's FontRequestWorker.TypefaceResult (shrunk): the typeface a, or the failure code b.
package a4;

import android.graphics.Typeface;

public class i_2 {
    public Typeface a;
    public int b;
}
