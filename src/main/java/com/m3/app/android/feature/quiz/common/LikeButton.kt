/*
 * Renders a Material button with a thumb-up icon, a localized like label and the current count
 * shown in a white rounded badge tinted with the theme's primary color. The caller supplies the
 * count, the enabled flag and the click handler, and nothing is remembered here, so the number
 * changes only when the caller recomposes with a new value.
 */
package com.m3.app.android.feature.quiz.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import androidx.compose.foundation.Image

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LikeButton(
    likeCount: Int,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Disabling minimum interactive size enforcement lets the button size itself to its padding
    // and content instead of being enlarged to the Material minimum touch target; this applies
    // only inside this provider's scope.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false
    ) {
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            contentPadding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_thumb_up),
                contentDescription = null
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(text = stringResource(id = R.string.common__like))

            Spacer(modifier = Modifier.width(8.dp))

            // Clip comes before background so the white fill takes the 4.dp rounded corners, and
            // padding comes after background so the white area surrounds the digits.
            Text(
                text = likeCount.toString(),
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(Color.White)
                    .padding(vertical = 2.dp, horizontal = 4.dp),
                color = MaterialTheme.colors.primary
            )
        }
    }
}
