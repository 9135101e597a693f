/*
 * Mutable per-widget settings; renderers read appWidgetId and useSimilarMode from it.
 */
package app.widget;

import compose.support.AbstractAdRequestBuilder;

public final class WidgetParams {
    public int appWidgetId;
    public int widgetKind;
    public int cityId;
    public AbstractAdRequestBuilder renderer;
    public String dataSource;
    public boolean useSimilarMode;
}
