/*
 * Configures the 2x2 widget as type 2, refreshed through Widget2x2Provider.
 */
package pl.solroren.mobilempk.ui.widget;

public class Widget2x2ConfigurationActivity extends AbstractWidgetConfigurationActivity {

	@Override
	protected Class getProviderClass() {
		return Widget2x2Provider.class;
	}

	@Override
	protected int getWidgetType() {
		return 2;
	}

}
