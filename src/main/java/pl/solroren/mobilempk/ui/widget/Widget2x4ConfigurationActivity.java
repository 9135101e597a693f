/*
 * Configures the 2x4 widget as type 3, refreshed through Widget2x4Provider.
 */
package pl.solroren.mobilempk.ui.widget;

public class Widget2x4ConfigurationActivity extends AbstractWidgetConfigurationActivity {

	@Override
	protected Class getProviderClass() {
		return Widget2x4Provider.class;
	}

	@Override
	protected int getWidgetType() {
		return 3;
	}

}
