/*
 * Applies each customize-area action to the store by rewriting one of its per-site maps inside an
 * atomic update.
 */
package com.m3.app.android.domain.customizearea

import kotlinx.coroutines.flow.update

internal class CustomizeAreaActionHandler(
  private val store: CustomizeAreaStore,
) {
  suspend fun handle(action: CustomizeAreaAction) {
    when (action) {
      is CustomizeAreaAction.UpdateCustomizeAreas -> store.customizeAreaState.update {
        // Adding a pair replaces any existing list for that display site instead of merging, and
        // other sites keep their lists.
        it + (action.displaySite to action.customizeAreas)
      }
      is CustomizeAreaAction.UpdateInHouseBanners -> store.inHouseBannerState.update {
        it + (action.displaySite to action.inHouseBanners)
      }
      is CustomizeAreaAction.UpdateMtBanners -> store.mtBannerState.update {
        it + (action.displaySite to action.mtBanners)
      }
      // Drops every area of the given group from all display sites.
      is CustomizeAreaAction.ReplaceCustomizeArea -> store.customizeAreaState.update {
        // mapValues keeps every site key, so a site whose areas all match stays in the map with an
        // empty list.
        it.mapValues { (_, value) ->
          value.filterNot { area ->
            area.groupId == action.groupId
          }
        }
      }
    }
  }
}
