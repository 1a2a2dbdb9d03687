/*
 * Narrows each emitted per-site banner map to one configured site and passes it downstream, where
 * a missing site becomes an empty list.
 */
package com.m3.app.android.domain.customizearea

import kotlinx.coroutines.flow.FlowCollector

internal class MtBannerDisplayCollector<T>(
  private val downstream: FlowCollector<MtBannerList?>,
  private val site: MtBannerDisplaySite,
) : FlowCollector<Map<MtBannerDisplaySite, List<MtBanner>>> {
  override suspend fun emit(value: Map<MtBannerDisplaySite, List<MtBanner>>) {
    downstream.emit(
      MtBannerList(value[site].orEmpty()),
    )
  }
}
