package app.ui;

import app.model.JourneyDetails;

import java.util.function.Predicate;

/**
 * Filters out any stop (the stop label) string same as the given departure origin.
 */
public final class FilterNotEqual implements Predicate<String> {

    public final JourneyDetails source;

    public FilterNotEqual(JourneyDetails source) {
        this.source = source;
    }

    @Override
    public boolean test(String stop) {
        // A null stop throws; a null origin lets every non-null stop through.
        return !stop.equals(source.origin);
    }

}
