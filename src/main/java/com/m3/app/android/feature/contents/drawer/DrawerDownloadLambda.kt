package com.m3.app.android.feature.contents.drawer

import com.m3.app.shared.domain.m3app.M3App

// Kind 0 returns the parent fragment; the other kinds log a download tap for one app
internal class DrawerDownloadLambda(
    private val fragment: DrawerNavigationFragment,
    private val kind: Int,
) : () -> Any {

    /**
     * Any kind other than 0, 1 or 2 falls through to Webinar, and no kind maps to EbookViewer or
     * MyaApp.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireParentFragment()
        1 -> fragment.drawerNavigationViewModel.onDownloadTapped(M3App.Career)
        2 -> fragment.drawerNavigationViewModel.onDownloadTapped(M3App.ToDoPlus)
        else -> fragment.drawerNavigationViewModel.onDownloadTapped(M3App.Webinar)
    }
}
