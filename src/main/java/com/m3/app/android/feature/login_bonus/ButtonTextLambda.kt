/*
 * Provides reusable button content for a row-based button slot that shows the shared close label
 * from string resources.
 */
package com.m3.app.android.feature.login_bonus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

private val buttonTextLambda:
        @Composable
        RowScope.() -> Unit = @Composable {
            Text(
                text = stringResource(R.string.common_close)
            )
        }
