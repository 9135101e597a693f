/*
 * Wraps one JourneyDetails for display with a mutable label. Equality and hash depend only on the
 * wrapped journey, so two items that differ only in label are equal.
 */
package app.schedule;

import android.text.SpannableString;

import app.model.JourneyDetails;

/**
 * UI item for a single connection in a trip.
 */
public final class ConnectionItem {

    public final JourneyDetails connection;

    public SpannableString label;

    public ConnectionItem(JourneyDetails item) {
        connection = item;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;

        if(!(o instanceof ConnectionItem))
            return false;

        ConnectionItem ui2 = (ConnectionItem) o;

        return connection.equals(ui2.connection);
    }

    @Override
    public final int hashCode() {
        return connection.hashCode();
    }
}
