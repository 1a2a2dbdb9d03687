/*
 * Provides two fixed composable lambdas for a top bar: a title text from a string resource, and a
 * back icon described by a localized back label.
 */
package com.m3.app.android.feature.quiz.union_explanation

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.quiz.R
import icons.MaterialIcons

val titleContent: @Composable () -> Unit = {
	Text(stringResource(R.string.quiz_group_explanations))
}

val backIconContent: @Composable () -> Unit = {
	Icon(
		imageVector = MaterialIcons.getIcon(),
		contentDescription = stringResource(R.string.common_back),
	)
}
