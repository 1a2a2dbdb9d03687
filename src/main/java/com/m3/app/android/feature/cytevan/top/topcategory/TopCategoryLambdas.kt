/*
 * Holds a composable lambda with a RowScope receiver that shows the label_point_exchange_with_app
 * string through ActionText, so it can only be invoked inside a Row scope.
 */
package com.m3.app.android.feature.cytevan.top.topcategory

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.article.view.ActionText
import com.m3.app.android.R

val contentLambda: @Composable RowScope.() -> Unit = {
    ActionText(
        stringResource(R.string.label_point_exchange_with_app)
    )
}
