package com.m3.app.android.feature.clinic.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding

/**
 * Composable lambda object that renders the clinic top screen, routing its callbacks to the
 * fragment and the view binding it was built with.
 */
class ClinicTopScreenContent(
    private val fragment: ClinicTopFragment,
    private val binding: ComposeCoordinatorBinding
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ClinicTopScreen(
            null,
            onClickDeepLinkAction = fragment::onClickDeepLink,
            onActionReport = fragment::onActionReport,
            onActionMore = { path, dynamicSourceId ->
                fragment.handleContentReferenceAction(
                    contentReference = binding::requireContentReference,
                    pathRef = path,
                    dynamicSourceId = dynamicSourceId
                )
            }
        )
    }
}
