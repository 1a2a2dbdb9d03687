package com.m3.app.android.feature.common.compose.component.modal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.modal.CommonModalContent
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.textSub
import com.m3.app.android.feature.common.ext.toIntColor

/**
 * Opt-in is needed only for LocalMinimumInteractiveComponentEnforcement, which is still marked
 * experimental in Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CommonModalContentItem(
    content: CommonModalContent,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Children are stacked with a fixed 4dp gap; sections that are skipped below leave no gap
    // behind.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // With no image the title takes the whole row width instead of starting 72dp in (64dp
            // image plus 8dp spacing).
            content.thumbnailUrl?.let {
                NetworkImage(
                    url = it,
                    modifier = Modifier.size(64.dp)
                )
            }
            Text(
                text = content.title,
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }
        // A blank description is treated like a missing one, so no empty line of text is laid out.
        content.extraInfo?.takeIf { it.isNotBlank() }?.let {
            Text(
                text = it,
                color = MaterialTheme.colors.textSub,
                fontSize = 14.sp,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        // The button appears only when there is non-blank label text; onClick is reachable only
        // through it.
        content.buttonTitle?.takeIf { it.isNotBlank() }?.let {
            // Turning off minimum touch-target enforcement lets the button keep its own height
            // rather than being padded up to the 48dp minimum.
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                Button(
                    onClick = onClick,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = content.buttonColor?.takeIf { it.isNotBlank() }?.toIntColor()
                            ?: MaterialTheme.colors.primary,
                        contentColor = Color.White
                    ),
                    content = {
                        Text(
                            text = it,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                )
            }
        }
    }
}
