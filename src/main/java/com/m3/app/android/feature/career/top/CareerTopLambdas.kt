/*
 * Keeps the career top screen's composable content blocks as values in one object, so each block
 * is created once and callers pass the same lambda instance on every recomposition. Blocks with a
 * LazyItemScope receiver fit lazy list items, blocks with a RowScope receiver fit button content
 * slots, and the rest take no receiver.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import app.article.view.IconMessage

@Suppress("ObjectPropertyName", "ktlint:standard:property-naming", "LocalVariableName", "PrivatePropertyName")
internal object CareerTopLambdas {
    /**
     * The null content description marks the checkbox icon as decorative for accessibility
     * services.
     */
    val iconLambda: @Composable () -> Unit =
        { Icon(painterResource(R.drawable.ic_checkbox), contentDescription = null) }

    /**
     * Reuses iconLambda as the icon of the customize-section message, padded 24dp horizontally and
     * 40dp vertically.
     */
    val sectionTitleLambda: @Composable LazyItemScope.() -> Unit = {
        IconMessage(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 40.dp),
            icon = iconLambda,
            message = stringResource(R.string.career_customize_section_title),
        )
    }

    val spacerLambda: @Composable LazyItemScope.() -> Unit =
        { Spacer(Modifier.height(4.dp)) }

    val firstButtonTextLambda: @Composable RowScope.() -> Unit =
        { Text(stringResource(R.string.career_customize_button)) }

    val secondButtonTextLambda: @Composable RowScope.() -> Unit =
        { Text(stringResource(R.string.common_edit)) }

    val buttonLabelLambda: @Composable () -> Unit =
        { Text(stringResource(R.string.career_customize_button_icon)) }

    /**
     * This lambda and fourthButtonTextLambda show the same strings as firstButtonTextLambda and
     * secondButtonTextLambda, but as separate instances.
     */
    val thirdButtonTextLambda: @Composable RowScope.() -> Unit =
        { Text(stringResource(R.string.career_customize_button)) }

    val fourthButtonTextLambda: @Composable RowScope.() -> Unit =
        { Text(stringResource(R.string.common_edit)) }
}
