/*
 * An action with no arguments that passes the held job-position row's jobPosition to onSelect each
 * time it runs.
 */
package com.m3.app.android.feature.career.top

import career.model.CareerListItem

internal class SelectCategoryAction(
  val onSelect: (CareerListItem.JobPosition) -> Unit,
  val holder: CareerTopItem.JobPositionItem,
) : () -> Unit {
  override fun invoke() {
    onSelect(holder.jobPosition)
  }
}
