/*
 * Holds four composable slot values: two emit nothing, and two draw a string resource as bold 14
 * sp text.
 */
package com.m3.app.android.feature.pharmacist_career.test_premium_lp

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal val formsBlankLambda = @Composable {}

/**
 * Only the color differs from the next lambda, white here and black there; size and weight match.
 */
internal val formsFirstTextLambda = @Composable { Text(stringResource(R.string.app_common_url_https), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold) }

internal val formsSecondTextLambda = @Composable { Text(stringResource(R.string.string_complete_profile_name), color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.Bold) }

internal val formsFooterBlankLambda = @Composable {}
