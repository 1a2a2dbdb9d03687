package com.m3.app.android;

import com.m3.app.android.domain.valvaro.ValvaRoRepository;
import com.m3.app.android.domain.valvaro.ValvaRoSearchResultActionCreator;
import com.m3.app.android.domain.valvaro.ValvaRoSearchResultStore;
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition;
import com.m3.app.android.domain.util.Dispatcher;
import com.m3.app.android.feature.valvaro.searchresult.SearchResultViewModelImpl;
import com.m3.app.shared.feature.eop.ValvaRoEop;
import dispatchers.DefaultDispatcher;
import validation.DispatcherValidator;

/**
 * Builds the pharmacist career search result view model, assembling its action creator by hand.
 */
public final class ValvaRoSearchResultViewModelFactory implements SearchResultViewModelImpl.Factory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public ValvaRoSearchResultViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  @Override
  public SearchResultViewModelImpl create(Integer value, ValvaRoSearchCondition condition) {
    ValvaRoEop eop = AppComponent.createValvaRoEop(component.singletonComponent);
    // The store comes from the activity-retained component, so view models created within the same
    // activity-retained scope share the same search result state.
    ValvaRoSearchResultStore store = component.activityRetainedComponent.careerStoreProvider.get();
    // The dispatcher and the repository are read through the view-model component's singleton
    // reference rather than through component.singletonComponent.
    AppComponent singletonComponent = component.viewModelComponent.singletonComponent;
    Dispatcher dispatcher = singletonComponent.dispatcherProvider.get();
    ValvaRoRepository repository = singletonComponent.valvaRoProvider2.get();
    DefaultDispatcher defaultDispatcher = kotlinx.coroutines.P_2.a;
    // The default dispatcher is validated before it is handed to the action creator, so a
    // dispatcher that fails validation is never used by it.
    DispatcherValidator.validate(defaultDispatcher);
    ValvaRoSearchResultActionCreator creator = new ValvaRoSearchResultActionCreator(dispatcher,
        repository, defaultDispatcher);
    // The value may be null, and it is forwarded together with the condition unchanged.
    return new SearchResultViewModelImpl(eop, store, creator, value, condition);
  }
}
