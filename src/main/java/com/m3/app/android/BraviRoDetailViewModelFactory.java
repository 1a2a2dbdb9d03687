/*
 * Builds the BraviRo detail pager's view model from a list of item/category pairs, the page to
 * open and the launcher id. Shared stores and action creators come from the AppComponent, and each
 * call wraps the EOP repository in a new EopCampaignFeature.
 */
package com.m3.app.android;

import com.m3.app.android.domain.braviro.model.BraviRoItemId;
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId;
import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.feature.braviro.detail.BraviRoDetailViewModel;
import com.m3.app.shared.feature.eop.EopCampaignFeature;

import java.util.List;

import kotlin.Pair;

public final class BraviRoDetailViewModelFactory implements BraviRoDetailViewModel.ViewModelFactory {

  public final AppComponent appComponent;

  public BraviRoDetailViewModelFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public BraviRoDetailViewModel create(List<? extends Pair<? extends BraviRoItemId, ? extends BraviRoNewsCategoryId>> items,
      int position, LauncherId launcherId) {
    // The list, position and launcher id are forwarded in that order without checks, so position
    // is expected to index into items.
    return new BraviRoDetailViewModel(appComponent.getBrowsingHistoryActionCreatorProvider().get(), new EopCampaignFeature(appComponent.getEopRepositoryProvider().get()), appComponent.getBraviRoStoreProvider().get(), appComponent.getContentsStoreProvider().get(), appComponent.createCustomizeAreaActionCreator(), appComponent.getDeepLinkStoreProvider().get(), items, position, launcherId);
  }
}
