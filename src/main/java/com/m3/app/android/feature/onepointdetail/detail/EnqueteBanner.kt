package com.m3.app.android.feature.onepointdetail.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.S_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.W_2
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner
import app.theme2.AppColors2

@Composable
fun EnqueteBanner(
    banner: OnePointDetailEnqueteBanner,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val bannerModifier = modifier
        .clickable(onClick = onClick)
        .then(S_2.a)
        .background(color = AppColors2.Blue5, shape = W_2.a)
    val density = LocalDensity.current
    val measurer = remember { Measurer(density) }
    val scope = remember { ConstraintLayoutScope() }
    // Set by the setup callback, this flag tells the measure policy whether the constraint set has
    // a delegate.
    val hasDelegate = remember { mutableStateOf(false) }
    val constraintSet = remember { ConstraintSetForInlineDsl(scope) }
    // neverEqualPolicy makes every write count as a change, so assigning Unit forces a new measure
    // pass.
    val measurePolicyState = remember { mutableStateOf(Unit, neverEqualPolicy()) }
    // The measure policy is kept while measurer stays the same. Together, the state, measurer,
    // constraint set and flag tie measurement to the DSL scope.
    val finalMeasurePolicy = remember(measurer, 257) {
        EnqueteBannerMeasurePolicy(measurePolicyState, measurer, constraintSet, hasDelegate)
    }
    val setupCallback = remember { EnqueteBannerSetupCallback(hasDelegate, constraintSet) }
    // Semantics are rebuilt when measurer changes, since they read layout data from it.
    val semanticsProperties = remember(measurer) { EnqueteBannerSemantics(measurer) }
    MultiMeasureLayout(
        modifier = bannerModifier
            .semantics(
                mergeDescendants = false,
                properties = semanticsProperties
            ),
        content = {
            EnqueteBannerChildren(measurePolicyState, scope, setupCallback, banner)
        },
        measurePolicy = finalMeasurePolicy
    )
}
