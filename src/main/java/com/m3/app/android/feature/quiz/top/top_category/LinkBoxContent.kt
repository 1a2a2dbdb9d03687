/*
 * Holds a RowScope and link data as a composable function value. Invoking it draws LinkBox inside
 * that stored scope.
 */
package com.m3.app.android.feature.quiz.top.top_category

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.m3.app.android.feature.quiz.top.topcategory.LinkBox

internal class LinkBoxContent(
    private val scope: RowScope,
    private val text: String,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Makes the stored RowScope the receiver of the LinkBox call.
        with(scope) {
            LinkBox(
                text = text,
                onClick = onClick,
            )
        }
    }
}
