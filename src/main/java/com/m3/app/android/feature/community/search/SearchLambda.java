/*
 * Provides two search-screen callbacks as a Kotlin no-argument function, chosen by kind. Kind 0
 * builds an endless-scroll listener over the activity's linear layout manager, and its load-more
 * callback is another SearchLambda of kind 1. Any other kind asks the view model for the next
 * result page.
 */
package com.m3.app.android.feature.community.search;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlowImpl;

public final class SearchLambda implements Function0 {
    public final SearchActivity activity;
    public final int kind;

    public SearchLambda(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        var activity = this.activity;
        switch (kind) {
            // The layout manager is read from its holder when this runs, so it must already be
            // available.
            case 0: return new app.ui.EndlessScrollListener((LinearLayoutManager) activity.layoutManager.getValue(), new SearchLambda(activity, 1));
            default: {
                SearchViewModel model = activity.getViewModel();
                var page = model.lastPage;
                // A null last page means no page has been recorded yet, so loading goes ahead. A
                // recorded page with no next page stops here.
                if (page == null || page.hasNext) {
                    StateFlowImpl state = model.uiState;
                    // Skips while a first load or a load-more is already running, so a second
                    // scroll callback during a fetch does not start another request.
                    if (!((SearchViewModel.UiState) state.getValue()).isLoadingMore
                            && !((SearchViewModel.UiState) state.getValue()).isLoading) {
                        // Mark the next page as loading; retry until the state update succeeds.
                        Object value;
                        while (!state.compareAndSet(value = state.getValue(),
                                SearchViewModel.UiState.copy((SearchViewModel.UiState) value, false, true, null, null, 29))) {}
                        // The query is read after the state update has succeeded.
                        String query = ((SearchViewModel.UiState) state.getValue()).query;
                        // Passes the last page so the action creator can continue from it.
                        model.actionCreator.loadNextPage(query, model.lastPage);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
