package app.ui;

/**
 * A row of the connection navigator list: a line header (TripTimeSlot) or a timed row.
 */
public abstract class ListItem extends ItemLayoutBase {
}
