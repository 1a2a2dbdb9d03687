/*
 * Defines three private sets of pieces, each a title text and a back IconButton. Each button takes
 * its onClick from First, Second or Third, and draws an ArrowBack icon lambda declared just before
 * it.
 */
package com.m3.app.android.feature.pharmacist_career.test_premium_lp

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

private val specLambda = @Composable { Text(stringResource(R.string.string_plan_category_free_plan_title)) }

/**
 * contentDescription gives the icon a label that accessibility services read aloud.
 */
private val specIconButtonLambda = @Composable { Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.app_common_notification_next)) }

/**
 * First.onClickBack is read each time this lambda composes, not captured when it is declared, so
 * the current value is used.
 */
private val specIconButtonLambda2 = @Composable { IconButton(onClick = First.onClickBack, content = specIconButtonLambda) }

private val specTextLambda = @Composable { Text(stringResource(R.string.string_plan_category_free_plan_title)) }

private val specIconLambda = @Composable { Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.app_common_notification_next)) }

/**
 * Same shape as the First button, but wired to Second's handler and the icon lambda above.
 */
private val specIconButtonLambda3 = @Composable { IconButton(onClick = Second.onClickBack, content = specIconLambda) }

private val specTextLambda2 = @Composable { Text(stringResource(R.string.string_plan_category_free_plan_title)) }

private val specIconButtonLambda4 = @Composable { Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.app_common_notification_next)) }

private val specIconButtonLambda5 = @Composable { IconButton(onClick = Third.onClickBack, content = specIconButtonLambda4) }
