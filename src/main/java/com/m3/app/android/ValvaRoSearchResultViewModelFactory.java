/*
 * Builds the ValvaRo search-result view model for a value and a search condition, constructing the
 * EOP logger, the store and the action creator anew on each call. The dispatcher, the EOP
 * repository and the ValvaRo repository come from the singleton component.
 */
package com.m3.app.android;

import com.m3.app.android.domain.valvaro.ValvaRoSearchResultActionCreator;
import com.m3.app.android.domain.valvaro.ValvaRoSearchResultStore;
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition;
import com.m3.app.android.feature.valvaro.searchresult.SearchResultViewModelImpl;
import com.m3.app.shared.feature.eop.ValvaRoEopLogger;

import kotlinx.coroutines.Dispatchers;

public final class ValvaRoSearchResultViewModelFactory implements SearchResultViewModelImpl.Factory {

  public final AppComponent singletonComponent;

  public ValvaRoSearchResultViewModelFactory(AppComponent singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public SearchResultViewModelImpl create(Integer value, ValvaRoSearchCondition condition) {
    ValvaRoEopLogger eop = new ValvaRoEopLogger(singletonComponent.getEopRepositoryProvider().get());
    // A store of the view model's own: the view model cancels the store's and the action creator's
    // jobs when it is cleared.
    ValvaRoSearchResultStore store = new ValvaRoSearchResultStore(singletonComponent.getDispatcherProvider().get());
    // The action creator gets the app's dispatcher and the ValvaRo repository, plus
    // Dispatchers.getDefault() as a third argument. The store above was built from the same
    // dispatcher provider.
    ValvaRoSearchResultActionCreator creator = new ValvaRoSearchResultActionCreator(
        singletonComponent.getDispatcherProvider().get(), singletonComponent.getValvaRoRepositoryProvider().get(),
        Dispatchers.getDefault());
    // The value and the condition are forwarded last, unchanged.
    return new SearchResultViewModelImpl(eop, store, creator, value, condition);
  }
}
