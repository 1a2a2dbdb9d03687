package com.m3.app.android.navigator

import android.content.Context
import android.net.Uri
import com.m3.app.android.domain.customizearea.HasDetailUrl

/** Navigation every screen needs: open a web page, follow a customize area (banner) link. */
interface CommonNavigator {
    fun openUri(context: Context, uri: Uri)

    fun openCustomizeArea(context: Context, navigatable: HasDetailUrl)
}
