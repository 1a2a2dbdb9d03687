package com.m3.app.android.feature.valvaro.searchresult;

import com.m3.app.android.domain.valvaro.model.ValvaRoPscId;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One Function0 shared by several SearchResultActivity callbacks, chosen by id: 0 reads the PSC id
 * extra, 1 builds the view model's creation extras with a SearchResultCallback, and any other id finishes the
 * activity.
 */
public final class SearchResultFunction implements Function0 {

    public final SearchResultActivity activity;

    public final int id;

    public SearchResultFunction(SearchResultActivity searchResultActivity, int id) {
        this.id = id;
        this.activity = searchResultActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SearchResultActivity searchResultActivity = this.activity;
        switch (this.id) {
            case 0: {
                Serializable serializableExtra = searchResultActivity.getIntent().getSerializableExtra("arg_psc_id");
                // Returns null when the extra is absent or of another type instead of throwing on
                // the cast.
                return serializableExtra instanceof ValvaRoPscId ? (ValvaRoPscId) serializableExtra : null;
            }
            case 1: {
                return dagger.hilt.android.lifecycle.HiltViewModelExtensions.withCreationCallback(searchResultActivity.getDefaultViewModelCreationExtras(), (kotlin.jvm.functions.Function1) new SearchResultCallback(searchResultActivity, 0));
            }
            default:
                searchResultActivity.finish();
                return Unit.INSTANCE;
        }
    }
}
