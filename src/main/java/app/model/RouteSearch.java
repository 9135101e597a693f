/*
 * Picks, one at a time, the next ride to show from a fixed array of RouteNode options: single
 * lines, chains, composites or a walking route. The constructor and advanceBy first position every
 * option at currentTime (strict) or earlier, then chooseNext steps the last pick forward, scores
 * the others and selects one. seenKeys and excludedKeys, built from computeKey, remember what was
 * already picked, so the same run or leg combination is not offered again; only advanceBy clears
 * them. Options that fail to move are set to null, and no method here restores them.
 */
package app.model;

import checks.Asserts;

import app.util.AppLog;
import app.util.ErrorWithDetails;

import java.io.IOException;
import java.util.HashSet;

public final class RouteSearch {

    /**
     * Slots become null when an option runs out or fails; every loop skips null slots.
     */
    public final RouteNode[] options;
    /**
     * computeKey values of every option picked since the last reset.
     */
    public final HashSet seenKeys = new HashSet(1000);
    /**
     * For picks with three changes, their key with the middle 21-bit leg cleared.
     */
    public final HashSet excludedKeys = new HashSet(1000);
    public final boolean strictMode;
    public final int timeScale;
    public SearchMode searchMode;
    public RouteNode current;
    /**
     * The picked walking route. Once set, other options must beat its elapsed time by more than
     * 200 and cost at most twice as much.
     */
    public TimetableRoute walk;
    /**
     * -1 until the first pick after construction or advanceBy.
     */
    public int selectedIndex = -1;
    public int currentTime;

    public RouteSearch(RouteNode[] options, int startTime, int timeScale, boolean strictMode,
                       SearchMode mode) throws ErrorWithDetails {
        this.currentTime = startTime;
        this.timeScale = timeScale;
        this.options = options;
        this.strictMode = strictMode;
        this.searchMode = mode;
        if (strictMode) {
            this.seekToTime();
        } else {
            this.seekEarlier();
        }
        this.chooseNext();
    }

    /**
     * A line packs connIndex % 512 into bits 0-8, route.index % 8 into bits 9-11 and the line
     * order above them. Example: order 5, index 1, connection 700 give (41 << 9) | 188 = 21180.
     * Walking routes give 0.
     */
    public static long computeKey(RouteNode node) {
        if (node instanceof TimetableRoute) return 0L;
        if (node instanceof LineJourney) {
            LineJourney lj = (LineJourney) node;
            long key = (lj.route.line.order << 3 | lj.route.index % 8) << 9 | lj.connIndex % 512;
            return key;
        } else if (node instanceof ChainedJourney) {
            ChainedJourney chain = (ChainedJourney) node;
            long key = 0L;
            for (int i = chain.parts.length - 1; i >= 0; i--) {
                RouteNode sub = chain.parts[i];
                if (sub instanceof LineJourney) {
                    LineJourney lj = (LineJourney) sub;
                    long val = (lj.route.line.order << 3 | lj.route.index % 8) << 9 | lj.connIndex % 512;
                    // Parts are visited last to first, so the first line part ends up in bits
                    // 0-20, and up to three line parts fit in one key. Parts that are not
                    // LineJourney add nothing.
                    key = key << 21 | val;
                }
            }
            return key;
        } else if (node instanceof CompositeRoute) {
            CompositeRoute cr = (CompositeRoute) node;
            // A composite is keyed by its currently selected route.
            return computeKey(cr.routes[cr.currentIndex]);
        } else {
            Asserts.fail();
            return 0L;
        }
    }

    /**
     * Throws ErrorWithDetails when no option is left to pick.
     */
    public final void chooseNext() throws ErrorWithDetails {
        int best = -1;
        int bestCost = 0;

        try {
            // Moving the previous pick past its current ride first keeps it from being returned
            // again.
            if (this.selectedIndex != -1 && this.options[this.selectedIndex] != null) {
                this.options[this.selectedIndex].stepForward();
            }
        } catch (ErrorWithDetails ex) {
            this.options[this.selectedIndex] = null;
        } catch (java.io.UncheckedIOException ex) {
            this.options[this.selectedIndex] = null;
        }

        for (int i = 0; i < this.options.length; i++) {
            if (this.options[i] != null) {
                // A walking route can only be the first pick of a search.
                if (this.options[i] instanceof TimetableRoute && this.selectedIndex != -1) {
                    this.options[i] = null;
                } else if (this.walk == null
                        || this.options[i].elapsed + 200 < this.walk.elapsed
                        && this.options[i].cost <= this.walk.cost * 2) {

                    // The key splits into three 21-bit legs. An option is rejected if its whole
                    // key, any single leg or any pair of legs was picked before. A three-change
                    // option is also rejected if its first and last legs match an earlier
                    // three-change pick; the mask keeps bits 0-20 and 42-62 and clears the middle
                    // leg.
                    long key = computeKey(this.options[i]);
                    long k1 = key & 2097151L;          // bits 0-20
                    long k2 = key >> 21 & 2097151L;    // bits 21-41
                    long k3 = key >> 42;               // bits 42-63

                    // Options already chosen, alone or as part of a chain, are moved on instead
                    if (!this.seenKeys.contains(key)
                            && (k1 == 0L || !this.seenKeys.contains(k1))
                            && (k2 == 0L || !this.seenKeys.contains(k2))
                            && (k3 == 0L || !this.seenKeys.contains(k3))
                            && (k1 == 0L || k2 == 0L || !this.seenKeys.contains(k2 << 21 | k1))
                            && (k2 == 0L || k3 == 0L || !this.seenKeys.contains(k3 << 21 | k2))
                            && (k1 == 0L || k3 == 0L || !this.seenKeys.contains(k3 << 21 | k1))
                            && (this.options[i].changes != 3
                            || !this.excludedKeys.contains(key & 0x7ffffc00001fffffL))) {

                        int costA, costB;
                        // Example for the default score: cost 40, arrival 500 and timeScale 1 give
                        // 40 + 1000 = 1040. showNotOptimalRides instead weights departure tenfold.
                        if (this.searchMode == SearchMode.showNotOptimalRides) {
                            costA = this.options[i].getDeparture() * 10;
                            costB = this.options[i].getArrival();
                        } else {
                            costA = this.options[i].cost;
                            costB = this.options[i].getArrival() * this.timeScale * 2;
                        }
                        int total = costA + costB;

                        // On a tie the lower index wins.
                        if (best == -1 || total < bestCost) {
                            bestCost = total;
                            best = i;
                        }
                    } else {
                        try {
                            this.options[i].stepForward();
                        } catch (ErrorWithDetails ex) {
                            this.options[i] = null;
                        } catch (java.io.UncheckedIOException ex) {
                            this.options[i] = null;
                        }
                    }
                }
            }
        }

        // Look for an earlier-departing option that stays close to the best one
        int relaxed = best;
        // Only for timeScale 400 in showSimilarToOptimalRides. Another option replaces the best if
        // it departs earlier, arrives no later, has no more changes, rides at most 5 minutes
        // longer, has at most 120 more elapsed time and has a different key.
        if (best != -1 && this.timeScale == 400 && this.searchMode == SearchMode.showSimilarToOptimalRides) {
            int relaxedDep = this.options[relaxed].getDeparture();
            int relaxedArr = this.options[relaxed].getArrival();
            int relaxedSpan = relaxedArr - relaxedDep + 5;
            long relaxedKey = computeKey(this.options[relaxed]);
            RouteNode relaxedRef = this.options[relaxed];
            int relaxedChanges = relaxedRef.changes;
            int relaxedElapsed = relaxedRef.elapsed + 120;

            for (int i = 0; i < this.options.length; i++) {
                if (i != relaxed && this.options[i] != null) {
                    if (this.walk == null || this.options[i].elapsed + 200 < this.walk.elapsed
                            && this.options[i].cost <= this.walk.cost * 2) {
                        int optDep = this.options[i].getDeparture();
                        int optArr = this.options[i].getArrival();
                        if (optDep < relaxedDep
                                && optArr <= relaxedArr
                                && this.options[i].changes <= relaxedChanges
                                && optArr - optDep <= relaxedSpan
                                && this.options[i].elapsed <= relaxedElapsed
                                && relaxedKey != computeKey(this.options[i])) {
                            // Later candidates must beat this one on departure and arrival. The
                            // span, change and elapsed limits stay those of the first best.
                            relaxedDep = optDep;
                            relaxedArr = optArr;
                            relaxed = i;
                        }
                    }
                }
            }
        }

        best = relaxed;
        if (best == -1) {
            throw new ErrorWithDetails("");
        } else {
            RouteNode bestNode = this.options[best];
            int bestDep = bestNode.getDeparture();

            // Every other option departing before the pick with at least as many changes is
            // stepped forward until it departs no earlier than the pick.
            for (int i = 0; i < this.options.length; i++) {
                if (this.options[i] != null && i != best) {
                    int dep = this.options[i].getDeparture();
                    int guard = 0;
                    while (dep < bestDep && this.options[i].changes >= bestNode.changes) {
                        // After 1000 steps the option is dropped and an error is reported, which
                        // bounds this loop.
                        if (++guard > 1000) {
                            AppLog.getInstance().reportError("Zapetlenie w ignoreNotOptimal 1");
                            this.options[i] = null;
                            break;
                        }
                        try {
                            this.options[i].stepForward();
                        } catch (ErrorWithDetails ex) {
                            this.options[i] = null;
                            break;
                        } catch (java.io.UncheckedIOException ex) {
                            this.options[i] = null;
                            break;
                        }
                        dep = this.options[i].getDeparture();
                    }
                }
            }

            this.selectedIndex = best;
            this.current = this.options[best];
            // A picked walking route leaves the array and becomes the reference held in walk.
            if (this.current instanceof TimetableRoute) {
                this.walk = (TimetableRoute) this.current;
                this.options[best] = null;
            }

            long selectedKey = computeKey(this.current);
            this.seenKeys.add(selectedKey);
            // Three-change picks also block later options sharing their first and last legs.
            if (this.current.changes == 3) {
                this.excludedKeys.add(selectedKey & 0x7ffffc00001fffffL);
            }
        }
    }

    /**
     * Moves the search time and forgets all picks and keys. Options already nulled stay out.
     */
    public final void advanceBy(int minutes) throws ErrorWithDetails {
        this.currentTime += minutes;
        this.selectedIndex = -1;
        this.current = null;
        this.walk = null;
        this.seenKeys.clear();
        this.excludedKeys.clear();
        if (this.strictMode) {
            this.seekToTime();
        } else {
            this.seekEarlier();
        }
        this.chooseNext();
    }

    /**
     * Walks back in 10-minute steps, up to 100 times, seeking every option forward to scanTime.
     * Example: currentTime 600 tries 590, 580 and so on, and stops once any option arrives before
     * 590.
     */
    public final void seekEarlier() {
        int scanTime = this.currentTime;

        for (int tries = 0; tries < 100; tries++) {
            scanTime -= 10;
            boolean ok = false;

            for (int i = 0; i < this.options.length; i++) {
                if (this.options[i] != null) {
                    try {
                        this.options[i].seekTo(scanTime, true);
                        if (this.options[i].getArrival() < this.currentTime - 10) {
                            ok = true;
                        }
                    } catch (ErrorWithDetails ex) {
                        this.options[i] = null;
                    } catch (java.io.UncheckedIOException ex) {
                        this.options[i] = null;
                    }
                }
            }
            // If no window succeeds, the options are left seeked to currentTime - 1000.
            if (ok) return;
        }
    }

    /**
     * Seeks every option to its first ride departing at or after currentTime and drops the ones
     * that cannot find one.
     */
    public final void seekToTime() {
        for (int i = 0; i < this.options.length; i++) {
            if (this.options[i] != null) {
                try {
                    this.options[i].seekTo(this.currentTime, true);
                } catch (ErrorWithDetails ex) {
                    this.options[i] = null;
                } catch (java.io.UncheckedIOException ex) {
                    this.options[i] = null;
                }
            }
        }
    }
}
