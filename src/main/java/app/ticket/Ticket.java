/*
 * Mutable holder for one ticket offer; the price is kept in grosze and divided by 100 for display.
 */
package app.ticket;

public final class Ticket {
   public int index;
   public String discountType;
   public String ticketType;
   public String label;
   public int priceGrosze;
   public int validityPeriod;
   public int durationMinutes;
}
