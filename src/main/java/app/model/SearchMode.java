package app.model;

/**
 * Which rides the connection search keeps besides the optimal ones; stored by name in
 * CFG_HIDE_NOT_OPTIMAL_RIDES_FLAG.
 */
public enum SearchMode {
    showSimilarToOptimalRides,
    showNotOptimalRides
}
