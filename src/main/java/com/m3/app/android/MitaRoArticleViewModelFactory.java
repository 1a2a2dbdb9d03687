package com.m3.app.android;

import com.m3.app.android.feature.mitaro.detail.MitaRoArticleViewModelImpl;

/**
 * Builds the view model for one pharmacist column article, selected by its int id.
 */
public final class MitaRoArticleViewModelFactory implements MitaRoArticleViewModelImpl.Factory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public MitaRoArticleViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  /**
   * The articleId is forwarded unchanged as the last constructor argument.
   */
  @Override
  public MitaRoArticleViewModelImpl create(int articleId) {
    return new MitaRoArticleViewModelImpl(AppComponent.createMitaRoEop(component.singletonComponent), component.singletonComponent.createCustomizeAreaActionCreator(), component.singletonComponent.customizeAreaProvider2.get(), component.singletonComponent.createCustomizeAreaRepository(), component.singletonComponent.createMitaRoActionCreator(), component.singletonComponent.mitaRoRepository.get(), articleId);
  }
}
