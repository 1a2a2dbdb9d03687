/*
 * Keeps the acquire dialog's button contents as values created once in an object. The two label
 * lambdas take a RowScope receiver because Button's content slot is a row. The close icon lambda
 * takes no receiver, matching IconButton's slot.
 */
package app.ui.acquire

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.article.view.ActionText
import app.theme2.LocalColors
import app.theme2.LocalTypography
import com.m3.app.android.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close

/** Content lambdas for the buttons of the acquire dialog. */
internal object ButtonLambdas {
    /**
     * Stacks a small caption above the action text in a centred column inside the button's row.
     * This makes the primary button two lines tall, which its minimum-only height allows.
     */
    val acquireAdditionalLabelLambda: @Composable RowScope.() -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.chikn_receive_detail_label_additional_caption),
                style = LocalTypography.current.captionS,
            )
            ActionText(
                text = stringResource(R.string.chikn_receive_detail_label_additional_action),
                style = LocalTypography.current.headingXS,
            )
        }
    }

    /**
     * The single-line label uses a smaller heading style than the primary button's action text, so
     * the secondary button stays lighter.
     */
    val acquireOnlyLabelLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.chikn_receive_detail_label_only),
            style = LocalTypography.current.headingXXS,
        )
    }

    /**
     * The tint comes from the theme's closeIcon color and overrides the content color that Icon
     * would otherwise inherit.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = LocalColors.current.closeIcon,
        )
    }
}
