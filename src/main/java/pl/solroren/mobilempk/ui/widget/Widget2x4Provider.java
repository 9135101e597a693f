/*
 * Ties the 2x4 widget to its own tick action and minute store.
 */
package pl.solroren.mobilempk.ui.widget;

public class Widget2x4Provider extends AbstractWidgetProvider {

	/**
	 * Static, so it survives across receiver instances within one process.
	 */
	private static int storedMinute;

	public Widget2x4Provider() {
		super("pl.solroren.mobilempk.ui.widget.Widget2x4Provider.CLOCK_WIDGET_UPDATE");
	}

	@Override
	protected int getStoredMinute() {
		return storedMinute;
	}

	@Override
	protected void setStoredMinute(int minutes) {
		storedMinute = minutes;
	}

}
