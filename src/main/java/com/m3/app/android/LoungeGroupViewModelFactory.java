package com.m3.app.android;

import com.m3.app.android.feature.lounge.group.LoungeGroupViewModel;
import com.m3.app.shared.feature.eop.LoungeEopLogger;

/**
 * Builds the lounge group page's view model for the group the page was opened with.
 */
public final class LoungeGroupViewModelFactory implements LoungeGroupViewModel.ViewModelFactory {

  public final AppComponent singletonComponent;

  public LoungeGroupViewModelFactory(AppComponent singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  /**
   * The view model reads the group from the lounge store, places the nonprofit customize areas
   * among its topics and follows the deep links dispatched while it is shown.
   */
  @Override
  public LoungeGroupViewModel create(String id) {
    return new LoungeGroupViewModel(new LoungeEopLogger(singletonComponent.getEopRepositoryProvider().get()), singletonComponent.customizeAreaLogger(), singletonComponent.createCustomizeAreaActionCreator(), singletonComponent.getCustomizeAreaStoreProvider().get(), singletonComponent.getDeepLinkStoreProvider().get(), singletonComponent.getLoungeActionCreatorProvider().get(), singletonComponent.getLoungeStoreProvider().get(), id);
  }
}
