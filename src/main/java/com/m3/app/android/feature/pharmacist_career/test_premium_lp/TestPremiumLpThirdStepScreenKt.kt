/*
 * Holds three string-resource text slots: one with a RowScope receiver, usable only as row
 * content, one internal no-argument composable, and one visible only inside this file.
 */
package com.m3.app.android.feature.pharmacist_career.test_premium_lp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val thirdStepLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.string_complete_profile_name_required)) }

internal val thirdStepLambda2 = @Composable { Text(stringResource(R.string.string_test_premium_lp_dialog_body)) }

private val thirdStepLambda3 = @Composable { Text(stringResource(R.string.string_test_premium_lp_button_start_subscription)) }
