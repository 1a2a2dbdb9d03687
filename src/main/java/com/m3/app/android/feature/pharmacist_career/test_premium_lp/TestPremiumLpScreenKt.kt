/*
 * Provides four text slots that each show one string resource. Two take a RowScope receiver, so
 * they can only be invoked inside row-shaped content such as a button's, and two are plain
 * no-argument composables.
 */
package com.m3.app.android.feature.pharmacist_career.test_premium_lp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Despite its name, it renders text rather than an empty slot.
 */
internal val screenBlankLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.string_test_premium_lp_first_step_view_plan)) }

internal val screenFirstTextLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.app_common_icon_picture)) }

internal val screenSecondTextLambda = @Composable { Text(stringResource(R.string.string_common_less)) }

internal val screenFooterTextLambda = @Composable { Text(stringResource(R.string.string_test_premium_lp_second_step_footer)) }
