package com.m3.app.android;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId;
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailViewModelImpl;

import java.util.List;

/**
 * Builds the paged pharmacist column detail view model from a list of article ids and a starting
 * index.
 */
public final class MitaRoDetailViewModelFactory implements MitaRoDetailViewModelImpl.Factory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public MitaRoDetailViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  /**
   * The position is forwarded unchecked and should index into articleIds. The app-action and
   * deep-link action creator providers are injected here alongside the shared deep-link provider.
   */
  @Override
  public MitaRoDetailViewModelImpl create(List<MitaRoArticleId> articleIds, int position, LauncherId launcherId) {
    return new MitaRoDetailViewModelImpl(component.singletonComponent.createBrowsingHistoryActionCreator(), AppComponent.createMitaRoEop(component.singletonComponent), component.singletonComponent.mitaRoRepository.get(), component.singletonComponent.appActionProvider.get(), component.singletonComponent.deepLinkActionCreatorProvider.get(), component.singletonComponent.contentsProvider.get(), component.singletonComponent.createCustomizeAreaActionCreator(), component.singletonComponent.deepLinkProvider.get(), articleIds, position, launcherId);
  }
}
