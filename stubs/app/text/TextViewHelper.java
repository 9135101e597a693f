// Stand-in for the appcompat text helper bound to one TextView.
package app.text;

import android.widget.TextView;

public class TextViewHelper {
    public final TextView view;

    public TextViewHelper(TextView view) {
        this.view = view;
    }
}
