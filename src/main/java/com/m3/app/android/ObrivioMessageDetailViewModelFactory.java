package com.m3.app.android;

import com.m3.app.android.domain.common.ProjectPerformanceParameter;
import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId;
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter;
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailViewModelImpl;
import com.m3.app.shared.feature.eop.ObrivioEop;
import java.util.List;

/**
 * Builds the pager-level Obrivio message detail view model from the list of message parameters and
 * the index to open.
 */
public final class ObrivioMessageDetailViewModelFactory implements ObrivioMessageDetailViewModelImpl.Factory {

  public final AppComponent singletonComponent;

  public ObrivioMessageDetailViewModelFactory(AppComponent singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  /**
   * The position is forwarded unchecked, so the caller must keep it within the bounds of the list.
   */
  @Override
  public ObrivioMessageDetailViewModelImpl create(List<ObrivioDetailParameter> idList, int currentPage,
      ProjectPerformanceParameter projectPerformanceParameter, ObrivioCategoryId obrivioCategoryId, LauncherId launcherId) {
    return new ObrivioMessageDetailViewModelImpl(singletonComponent.getBrowsingHistoryActionCreatorProvider().get(), new ObrivioEop(singletonComponent.getEopRepositoryProvider().get()), singletonComponent.getObrivioStoreProvider().get(), singletonComponent.getContentsStoreProvider().get(), singletonComponent.createCustomizeAreaActionCreator(), singletonComponent.getDeepLinkStoreProvider().get(), idList, currentPage, projectPerformanceParameter, obrivioCategoryId, launcherId);
  }
}
