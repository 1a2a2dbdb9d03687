/*
 * Turns a one-argument customize-area click callback into a no-argument action by binding the area
 * when the object is built.
 */
package com.m3.app.android.feature.news.detail

import com.m3.app.android.domain.customizearea.CustomizeArea

public class NewsArticleFooterClickCustomizeAreaAction(
  private val onClickCustomizeArea: Function1<CustomizeArea, Unit>,
  private val customizeArea: CustomizeArea,
) : Function0<Unit> {
  public override fun invoke() {
    onClickCustomizeArea(customizeArea)
  }
}
