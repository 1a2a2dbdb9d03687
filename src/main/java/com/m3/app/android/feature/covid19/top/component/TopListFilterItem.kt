/*
 * Provides a single-line search field with a rounded, filled background, a leading search icon and
 * a placeholder. The field holds no text of its own: the caller owns the value, receives each edit
 * through onValueChange and passes the new value back in as text. The keyboard action is Done, and
 * pressing it hides the software keyboard. All styling comes from the decorationBox, because
 * BasicTextField draws no visuals of its own.
 */
package com.m3.app.android.feature.covid19.top.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.covid19.R

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun FilterTextField(
    text: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The controller can be null, hence the safe call in the lambda. Keying remember on the
    // controller keeps the same lambda across recompositions until the controller itself changes.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Hides the keyboard when the IME "Done" action is pressed
    val onDone: KeyboardActionScope.() -> Unit = remember(keyboardController) {
        { keyboardController?.hide() }
    }
    // decorationBox must call innerTextField exactly once, or the editable text is not shown.
    BasicTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier,
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(
            onDone = onDone,
        ),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(color = Color(0xFFEEEEF0))
                    .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The icon sits at the start of a full-width box, and the text box below is a
                // second child of the same outer Box, so the two overlap. The 32dp start padding
                // clears the 24dp icon with 8dp to spare.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_24px_search),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                    )
                }
                // Text area starts after the search icon
                Box(
                    modifier = Modifier
                        .padding(start = 32.dp),
                ) {
                    // The placeholder is drawn in the same box as innerTextField and only while
                    // text is empty, so it disappears as soon as the first character is typed.
                    if (text.isEmpty()) {
                        Text(
                            text = placeholder,
                            color = MaterialTheme.colors.getSecondaryColor(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                    innerTextField()
                }
            }
        }
    )
}
