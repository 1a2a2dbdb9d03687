/*
 * Watches the drawer's scroll view for the customize area coming fully into view, and reports it
 * through the view model. DrawerNavigationCallback installs it with a fresh flag when the area was
 * not fully visible at first.
 */
package com.m3.app.android.feature.contents.drawer

import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.view.customizearea.CustomizeAreaView
import com.m3.app.android.util.ViewVisibilityUtil
import app.ui.binding.DrawerNavigationBinding
import kotlin.jvm.internal.Ref

// Reports the customize area once it becomes fully visible, then stops listening
internal class DrawerScrollListener(
    private val shown: Ref.BooleanRef,
    private val customizeAreaView: CustomizeAreaView,
    private val fragment: DrawerNavigationFragment,
    private val customizeArea: CustomizeArea,
    private val binding: DrawerNavigationBinding
) : (Int, Int, Int, Int) -> Unit {

    override fun invoke(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (!shown.element && ViewVisibilityUtil.isFullyVisibleInRoot(customizeAreaView)) {
            // The flag is set before reporting, so a repeated scroll event cannot report twice.
            shown.element = true
            fragment.drawerNavigationViewModel.onCustomizeAreaDisplayed(customizeArea)
            binding.scrollView.setOnScrollChangedListener(null)
        }
    }
}
