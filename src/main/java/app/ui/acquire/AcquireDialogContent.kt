/*
 * Lays out the acquire dialog body: a heading row with an icon, a note, a prominent button for the
 * additional action, a flatter button for the action only, and a close button at the top-end
 * corner. It holds no state. Each button forwards straight to one of the three caller callbacks.
 * Button labels come from the lambda values in ButtonLambdas, so the same instances are passed on
 * every recomposition.
 */
package app.ui.acquire

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme2.LocalColors
import app.theme2.LocalTypography
import app.theme2.OnPrimaryButtonColor
import com.m3.app.android.R

@Composable
internal fun AcquireDialogContent(
    onClickAcquireAdditionalAction: () -> Unit,
    onClickAcquireActionOnly: () -> Unit,
    onClickClose: () -> Unit,
) {
    // The IconButton is declared after the Column, so it is drawn over the content and placed in
    // the top-end corner rather than in the column's flow.
    Box(
        contentAlignment = Alignment.TopEnd,
    ) {
        // The 16dp padding insets all content from the dialog edges, and the 16dp spacing
        // separates the heading row from the note-and-buttons group.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is forced to 20dp whatever the drawable's own size. It has no
                // description because the heading text beside it carries the meaning.
                Icon(
                    painter = painterResource(R.drawable.chickn_28),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = LocalColors.current.icon,
                )
                Text(
                    text = stringResource(R.string.chikn_receive_detail_label_heading),
                    style = LocalTypography.current.headingXS,
                )
            }
            // The inner column keeps the note and both buttons 8dp apart, which is tighter than
            // the outer 16dp gap.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.chikn_receive_detail_label_note),
                    style = LocalTypography.current.captionXSBold,
                )
                // Only a minimum height is set, so the two-line label from
                // acquireAdditionalLabelLambda can make the button taller than 56dp.
                Button(
                    onClick = onClickAcquireAdditionalAction,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 56.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LocalColors.current.primary,
                        contentColor = OnPrimaryButtonColor,
                    ),
                    content = ButtonLambdas.acquireAdditionalLabelLambda,
                )
                // textButtonColors with the surface background makes this button blend into the
                // dialog, so it reads as the secondary choice.
                Button(
                    onClick = onClickAcquireActionOnly,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 44.dp),
                    colors = ButtonDefaults.textButtonColors(
                        backgroundColor = LocalColors.current.surface,
                        contentColor = LocalColors.current.onSurface,
                    ),
                    content = ButtonLambdas.acquireOnlyLabelLambda,
                )
            }
        }
        // Padding comes before size, so the 16dp icon area sits 16dp in from the top and end
        // edges, matching the Column padding.
        IconButton(
            onClick = onClickClose,
            modifier = Modifier
                .padding(16.dp)
                .size(16.dp),
            content = ButtonLambdas.closeIconLambda,
        )
    }
}
