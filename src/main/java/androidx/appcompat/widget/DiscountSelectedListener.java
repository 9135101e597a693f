package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.tickets.BuyTicketActivity;
import prefs.AppPreferences;

/**
 * Spinner selection listeners; the kind picks the body. Kind 2: the ticket discount; a newly
 * chosen discount is saved and the ticket screen is built again for it.
 */
public final class DiscountSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public DiscountSelectedListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        BuyTicketActivity activity = (BuyTicketActivity) owner;
        String discount = (String) parent.getItemAtPosition(position);
        if (discount.equals(parent.getTag(R.id.DISCOUNT_TYPE))) {
            return;
        }
        parent.setTag(R.id.DISCOUNT_TYPE, discount);
        AppPreferences.getPreferences(activity).edit().putString("CFG_TICKET_DISCOUNT", discount).apply();
        activity.recreate();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
