// Stand-in for the Google Mobile Ads AdRequest.Builder: collects the request settings (keywords, test devices).
package adformats;

import android.content.Context;
import android.widget.RemoteViews;

import app.widget.WidgetParams;
import compose.support.AbstractAdRequestBuilder;

import java.util.Date;

public class AdRequestBuilder extends AbstractAdRequestBuilder {
    public AdRequestBuilder(int kind) {
        super(kind);
    }

    @Override
    public RemoteViews buildRemoteViews(WidgetParams params, Date startDate, Context context) {
        throw new UnsupportedOperationException();
    }
}
