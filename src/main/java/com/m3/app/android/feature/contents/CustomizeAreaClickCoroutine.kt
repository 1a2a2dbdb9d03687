/*
 * Logs a click on one customize area through the view model's action creator, tagged with a fixed
 * identifier string.
 */
package com.m3.app.android.feature.contents

import com.m3.app.android.domain.customize_area.CustomizeArea

class CustomizeAreaClickCoroutine(
    private val model: NavigationFragmentViewModel,
    private val customizeArea: CustomizeArea
) {
    fun run() = model.customizeAreaActionCreator
        .logCustomizeAreaClick(customizeArea, "m3comapp_5_1")
}
