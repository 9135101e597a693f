/*
 * Suggests a ticket for a trip after the user picks a discount category. Ticket definitions come
 * from a semicolon-separated city setting. getTickets loads them lazily, keeping only the current
 * city's tickets. onCreate puts their discount types into a spinner. If the launching intent
 * carries connection lengths, onCreate then tries every combination of up to three tickets of the
 * chosen discount. It labels the ticket-type button with the first ticket of the cheapest
 * combination that covers every length, looking that ticket up with the discount stored in the
 * spinner's tag.
 */
package pl.solroren.mobilempk.ui.tickets;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.widget.DiscountSelectedListener;

import app.ticket.ButtonClickListener;
import app.ticket.DialogListener;
import app.ticket.Ticket;

import app.util.AppUtils;
import app.util.CityRelease;
import app.util.UiUtils;

import java.text.Collator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

import prefs.AppPreferences;

public class BuyTicketActivity extends MyActivity {

	/**
	 * Cache filled by the first getTickets call and null until then.
	 */
	public ArrayList<Ticket> tickets;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_ticket_window);

		// The dialog is shown, but setup still runs on with empty lists.
		if (getTickets().isEmpty()) {
			UiUtils.showMessageDialog(getString(R.string.noTicketBuy), this, new DialogListener(0, this));
		}

		// discount
		String selectedDiscount = getSelectedDiscount();
		// Distinct discount types in the order tickets first use them; selectedIndex records where
		// the chosen one lands, e.g. discounts A, B, A, C with C chosen give A, B, C and index 2.
		ArrayList discounts = new ArrayList();
		Integer selectedIndex = null;
		for (Ticket ticket : getTickets()) {
			if (!discounts.contains(ticket.discountType)) {
				discounts.add(ticket.discountType);
				if (ticket.discountType.equals(selectedDiscount)) {
					selectedIndex = discounts.size() - 1;
				}
			}
		}

		Spinner discountSpinner = (Spinner) findViewById(R.id.discount);
		ArrayAdapter discountAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, discounts);
		discountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		discountSpinner.setAdapter(discountAdapter);
		discountSpinner.setOnItemSelectedListener(new DiscountSelectedListener(2, this));

		// Nothing was saved and no discount name was longer than two characters, so the first
		// listed discount is used.
		if (selectedDiscount == null && !discounts.isEmpty()) {
			selectedDiscount = (String) discounts.get(DEFAULT_INDEX);
			selectedIndex = DEFAULT_INDEX;
		}

		// A chosen discount that no ticket uses leaves selectedIndex null, so the spinner gets no
		// selection and no tag.
		if (selectedDiscount != null && selectedIndex != null) {
			discountSpinner.setTag(R.id.DISCOUNT_TYPE, selectedDiscount);
			discountSpinner.setSelection(selectedIndex);
		}

		// ticket type
		int[] connectionLengths = getIntent().getIntArrayExtra("PARAM_CONNECTION_LENGTH");
		if (connectionLengths != null) {

			// This uses the discount chosen above, including the fallback. When it is null, no
			// ticket matches and only the empty slot remains.
			String discount = selectedDiscount;

			ArrayList possibleTickets = new ArrayList();
			for (Ticket ticket : getTickets()) {
				if (ticket.discountType.equals(discount)) {
					possibleTickets.add(ticket);
				}
			}

			// A ticket with neither a validity period nor a duration cannot cover any length, so
			// it is dropped.
			Iterator it = possibleTickets.iterator();
			while (it.hasNext()) {
				Ticket ticket = (Ticket) it.next();
				if (ticket.validityPeriod == 0 && ticket.durationMinutes == 0) {
					it.remove();
				}
			}
			// null for no-ticket
			possibleTickets.add(0, null);

			// Slot 0 holds the null "no ticket" entry. The outer loop starts at 1, so the first
			// ticket is always real while the second and third may be null. This gives
			// combinations of one to three tickets.
			ArrayList bestUsage = null;
			int bestCost = 0;

			// iterate all 3 ticket types
			for (int i1 = 1; i1 < possibleTickets.size(); i1++) {
				Ticket ticket1 = (Ticket) possibleTickets.get(i1);

				for (int i2 = 0; i2 < possibleTickets.size(); i2++) {
					Ticket ticket2 = (Ticket) possibleTickets.get(i2);

					for (int i3 = 0; i3 < possibleTickets.size(); i3++) {
						Ticket ticket3 = (Ticket) possibleTickets.get(i3);

						// fill tickets usage
						int TICKETS_COUNT = 3;

						Ticket[] randomTicketUsage = {ticket1, ticket2, ticket3};
						int totalPrice = 0;
						for (int i = 0; i < TICKETS_COUNT; i++) {
							Ticket t = randomTicketUsage[i];
							if (t != null) {
								totalPrice += t.priceGrosze;
							}
						}

						// Each combination works on its own copy, because the walk below zeroes
						// entries in place.
						int[] lengthToRealizeByTickets = new int[connectionLengths.length];
						System.arraycopy(connectionLengths, 0, lengthToRealizeByTickets, 0, connectionLengths.length);

						// Budget per slot: 0 for an empty slot, Integer.MAX_VALUE as a marker for
						// tickets with a validity period, otherwise the duration in minutes.
						int[] remainingViability = new int[TICKETS_COUNT];
						for (int i = 0; i < TICKETS_COUNT; i++) {
							Ticket t = randomTicketUsage[i];
							if (t == null) {
								remainingViability[i] = 0;
							} else if (t.validityPeriod > 0) {
								// infinite viability for this ticket
								remainingViability[i] = Integer.MAX_VALUE;
							} else {
								remainingViability[i] = t.durationMinutes;
							}
						}

						boolean[] ticketsStarted = new boolean[TICKETS_COUNT];

						int tripI = 0;
						int ticketI = 0;
						// Even entries are paid from the current ticket's budget. Odd entries are
						// cleared, charging the budget only if that ticket has started. E.g.
						// lengths {20, 5, 30} with two 40-minute tickets: the first ticket pays 20
						// (20 left), then 5 (15 left), then 15 of the 30. The second ticket pays
						// the remaining 15, so every entry reaches 0.
						while (ticketI < TICKETS_COUNT && tripI < lengthToRealizeByTickets.length) {
							// odd entries of the connection are handled differently from even ones
							boolean travelToRealizeMode = tripI % 2 > 0;

							int remainingViabilityTime = remainingViability[ticketI];
							// Empty or used-up slot: move on to the next ticket.
							if (remainingViabilityTime == 0) {
								ticketI++;
								continue;
							}

							int trip = lengthToRealizeByTickets[tripI];
							if (trip == 0) {
								tripI++;
								continue;
							}

							// A validity-period ticket clears one even entry and is then spent. It
							// clears odd entries without being spent.
							if (remainingViabilityTime == Integer.MAX_VALUE) {
								if (!travelToRealizeMode) {
									lengthToRealizeByTickets[tripI] = 0;
									// ticket can be never ended
									remainingViability[ticketI] = 0;
									ticketsStarted[ticketI] = true;
									tripI++;
									ticketI++;
									continue;
								}
								lengthToRealizeByTickets[tripI] = 0;
							} else {
								// is ticket started now?
								boolean ticketStartFlag = ticketsStarted[ticketI];

								// tripI is not advanced, so the loop returns to this entry: if it
								// reached 0 it is skipped, otherwise the spent ticket is skipped.
								if (!travelToRealizeMode) {
									int distanceToSubstract = Math.min(trip, remainingViabilityTime);
									lengthToRealizeByTickets[tripI] -= distanceToSubstract;
									remainingViability[ticketI] -= distanceToSubstract;

									ticketsStarted[ticketI] = true;
									continue;
								}

								// An odd entry reached before the current ticket has started is
								// cleared at no cost.
								if (ticketStartFlag) {
									int distanceToSubstract = Math.min(trip, remainingViabilityTime);
									lengthToRealizeByTickets[tripI] = 0;
									remainingViability[ticketI] -= distanceToSubstract;
								} else {
									lengthToRealizeByTickets[tripI] = 0;
								}
							}
							tripI++;
						}

						// when can't by tickets for whole distance
						boolean notRemainingLength = true;
						// Any nonzero entry means the tickets ran out before the lengths did, so
						// the combination is rejected.
						for (int length : lengthToRealizeByTickets) {
							if (length == 0) continue;

							notRemainingLength = false;
							break;
						}
						// The strict comparison keeps the earliest combination found when prices
						// tie.
						if (notRemainingLength && (bestUsage == null || totalPrice < bestCost)) {
							bestCost = totalPrice;
							bestUsage = new ArrayList(Arrays.asList(randomTicketUsage));
						}

					}
				}
			}

			// all by ticket
			if (bestUsage != null && !bestUsage.isEmpty()) {
				// Without a tag this is null, and findTicket then finds nothing.
				String discountType = (String) discountSpinner.getTag(R.id.DISCOUNT_TYPE);
				// Slot 0 of a combination is never null, so this is always a real ticket.
				String name = ((Ticket) bestUsage.get(0)).label;
				Ticket ticket = findTicket(discountType, name);

				if (ticket != null) {
					Button ticketTypeBtn = findViewById(R.id.ticketType);
					ticketTypeBtn.setTag(R.id.TICKET_TYPE, name);
					Collator collator = AppUtils.collator;
					// Prices are stored in grosze, e.g. 340 is shown as "3,40 zł".
					DecimalFormat priceFormat = new DecimalFormat("0.00");
					DecimalFormatSymbols symbols = new DecimalFormatSymbols();
					symbols.setDecimalSeparator(',');
					priceFormat.setDecimalFormatSymbols(symbols);
					ticketTypeBtn.setText(name + " (" + priceFormat.format(ticket.priceGrosze / 100.0) + " zł)");
				}
			}
		}

		findViewById(R.id.ticketType).setOnClickListener(new ButtonClickListener(this, 0));

		findViewById(R.id.buyTicket).setOnClickListener(new ButtonClickListener(this, 1));
	}

	/**
	 * Returns an empty list when the setting is absent. Each nonblank line is one ticket. A line
	 * with fewer than eight fields, or a non-numeric number field, throws.
	 */
	public static ArrayList<Ticket> loadTickets(MyActivity context) {

		String preferencesString =
				CityRelease.getInstance(context).settings.getStringValue("CFG_TICKET_INFO");

		ArrayList list = new ArrayList();

		int cityIndex = CityRelease.getInstance(context).city.cityId;

		if (preferencesString != null) {

			ArrayList allTicketsList = new ArrayList();
			String[] ticketsStr = preferencesString.split("\n");
			for (String ticketStr : ticketsStr) {
				ticketStr = ticketStr.trim();
				if (ticketStr.length() != 0) {
					Ticket t = new Ticket();
					// Fields: 0 city index, 2 ticket type, 3 discount, 4 label, 5 validity period,
					// 6 duration, 7 price in grosze; field 1 is not read.
					String[] properties = ticketStr.split(";");
					t.index = Integer.parseInt(properties[0]);
					t.ticketType = properties[2];
					t.discountType = properties[3];
					t.label = properties[4];
					// Empty optional fields leave the ticket's defaults in place.
					if (properties[5].length() > 0) t.validityPeriod = Integer.parseInt(properties[5]);
					if (properties[6].length() > 0) t.durationMinutes = Integer.parseInt(properties[6]);
					t.priceGrosze = Integer.parseInt(properties[7]);
					allTicketsList.add(t);
				}
			}

			for (Object aAllTicketsList : allTicketsList) {
				Ticket t = (Ticket) aAllTicketsList;
				// Only tickets whose index matches the current city's id are kept.
				if (t.index == cityIndex) {
					list.add(t);
				}
			}
		}

		return list;
	}

	public static final int DEFAULT_INDEX = 0;

	/**
	 * Returns the first ticket matching both discount and label, or null.
	 */
	public final Ticket findTicket(String discountType, String ticketType) {
		for (Ticket ticket : getTickets()) {
			if (ticket.discountType.equals(discountType) && ticket.label.equals(ticketType)) {
				return ticket;
			}
		}
		return null;
	}

	/**
	 * Prefers the saved preference. Otherwise it takes the first ticket discount longer than two
	 * characters, and may still return null.
	 */
	public final String getSelectedDiscount() {
		String selectedDiscount = AppPreferences.getPreferences(this).getString("CFG_TICKET_DISCOUNT", null);
		if (selectedDiscount == null) {
			for (Ticket ticket : getTickets()) {
				if (ticket.discountType.length() > 2) {
					selectedDiscount = ticket.discountType;
					break;
				}
			}
		}
		return selectedDiscount;
	}

	/**
	 * Loads once per activity instance and keeps the list afterwards.
	 */
	public final List<Ticket> getTickets() {
		if (tickets == null) {
			tickets = loadTickets(this);
		}
		return tickets;
	}

}
