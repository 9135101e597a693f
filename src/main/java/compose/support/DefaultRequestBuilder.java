/*
 * Concrete subclass that passes 0 to the base constructor, so builder starts as an empty ArrayList
 * and the frame-collecting methods work. Every method it overrides throws
 * UnsupportedOperationException.
 */
package compose.support;

import android.content.Context;
import android.widget.RemoteViews;

import app.messaging.BillingSetupListener;

import java.util.Date;

import app.widget.WidgetParams;

public final class DefaultRequestBuilder extends AbstractAdRequestBuilder {
    /**
     * The argument is ignored.
     */
    public DefaultRequestBuilder(Object obj) {
        super(0);
    }

    @Override
    public void applyConfig(BillingSetupListener config) {
        throw new UnsupportedOperationException();
    }

    @Override
    public RemoteViews buildRemoteViews(WidgetParams params, Date startDate, Context context) {
        throw new UnsupportedOperationException();
    }

    @Override
    public AbstractAdRequestBuilder copy() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getName() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException();
    }
}
