/*
 * Configures the 2x1 widget as type 1, refreshed through Widget2x1Provider.
 */
package pl.solroren.mobilempk.ui.widget;

public class Widget2x1ConfigurationActivity extends AbstractWidgetConfigurationActivity {

	@Override
	protected Class getProviderClass() {
		return Widget2x1Provider.class;
	}

	@Override
	protected int getWidgetType() {
		return 1;
	}

}
