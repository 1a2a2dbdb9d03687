/*
 * Defines the closed set of one-shot events the top screen emits: opening a URI in an external
 * browser or web view, opening a customize area or a detail item, or showing an error.
 */
package com.m3.app.android.feature.m3tv.top

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import java.util.UUID

sealed class TopEvent {
    data class NavigateToExternalBrowser(val uri: Uri) : TopEvent() {
        override fun toString(): String = "NavigateToExternalBrowser(uri=$uri)"
    }

    data class NavigateToWebView(val uri: Uri) : TopEvent()

    data class NavigateToCustomizeArea(val customizeAreaNavigatable: CustomizeArea) : TopEvent()

    data class NavigateToTelvanorDetail(
        val telvanorDetailParameter: TelvanorDetailParameter.DetailItem,
        val projectPerformanceParameter: ProjectPerformanceParameter,
    ) : TopEvent()

    data class ShowError(val exception: AppException) : TopEvent()

    /**
     * Declared in the class body, not the constructor, so it is left out of equals and hashCode;
     * two events with equal data still carry different random labels.
     */
    val label: String = UUID.randomUUID().toString()
}
