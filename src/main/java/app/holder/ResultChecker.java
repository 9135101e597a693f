package app.holder;

import android.app.Activity;
import android.view.ViewGroup;

import app.ui.SearchResultHolder;
import app.ui.SearchResultsAdapter;

/**
 * Builds a search result row outside a list (the first-run tutorial shows one).
 */
public final class ResultChecker {

    private ResultChecker() {
    }

    /** A row holder made as the result list makes it, with no results and no click listener. */
    public static SearchResultHolder createViewHolder(Activity activity, ViewGroup parent) {
        return new SearchResultsAdapter(activity, null, null, null).inflateHolder(parent);
    }

    /** Throws the failure that a coroutine result carries; a success passes. */
    public static void check(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
