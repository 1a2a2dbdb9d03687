/*
 * Builds a bordered, themed multi-line text input on top of BasicTextField. TextInputField keeps
 * one remembered MutableInteractionSource, gives it to BasicTextField, and passes a decorationBox
 * that calls LabeledTextField with the same value and source. LabeledTextField reads hover state
 * from that shared source to pick the border color, then draws the background, padding,
 * placeholder, inner text field and optional trailing slot in a row. Each slot is wrapped by
 * StyledContent, which sets the content color and, when given, a text style.
 */
package app.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.theme2.AppColors2
import app.theme2.LocalColors
import app.theme2.ThemeAccessors
import com.m3.app.android.designsystem.component.textfield.PulseTextFieldSize

/**
 * Sets LocalContentColor around the content, and optionally wraps that in a text style provider,
 * so any slot gets a themed color and style.
 */
@Composable
fun StyledContent(
    color: Color,
    style: TextStyle? = null,
    content: @Composable () -> Unit,
) {
    // Provides the content color; the text style is applied on top when given.
    val coloredContent: @Composable () -> Unit = {
        CompositionLocalProvider(LocalContentColor provides color, content = content)
    }
    // ProvideTextStyle merges the given style into the current LocalTextStyle. When style is null,
    // the surrounding text style is left as it is and only the color is set.
    if (style != null) {
        ProvideTextStyle(
            value = style,
            content = coloredContent,
        )
    } else {
        coloredContent()
    }
}

/**
 * Acts as the decoration around BasicTextField's inner field. The text parameter is used only to
 * decide whether the placeholder shows.
 */
@Composable
fun LabeledTextField(
    text: String,
    content: @Composable () -> Unit,
    enabled: Boolean,
    interactionSource: InteractionSource,
    placeholder: (@Composable () -> Unit)?,
    trailing: (@Composable () -> Unit)?,
) {
    val size = PulseTextFieldSize.Medium
    val hovered = interactionSource.collectIsHoveredAsState()
    // Disabled takes priority over hover. For example, a disabled field that is hovered still gets
    // the disabled border, and only an enabled, hovered field gets Green1.
    val borderColor = if (enabled) {
        if (hovered.value) {
            AppColors2.Green1
        } else {
            LocalColors.current.border
        }
    } else {
        LocalColors.current.disabled
    }

    // The border is applied before the background, and both use the text-field shape. The padding
    // comes last, so the content sits 8dp in from the sides and 10dp in from the top and bottom.
    Box(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = borderColor,
                shape = ThemeAccessors.shapes.textField,
            )
            .background(
                color = if (enabled) {
                    ThemeAccessors.colors.background
                } else {
                    ThemeAccessors.colors.disabled
                },
                shape = ThemeAccessors.shapes.textField,
            )
            .padding(
                PaddingValues(
                    horizontal = 8.dp,
                    vertical = 10.dp,
                ),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // This color is used only for the trailing slot.
        val contentColor = ThemeAccessors.colors.icon
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text area all the row width left after the trailing slot and
            // the 8dp gap.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // The placeholder is drawn first in the same Box, so the inner field is laid over
                // it. It shows for "" and disappears as soon as the value is "a".
                if (placeholder != null && text.isEmpty()) {
                    StyledContent(
                        color = ThemeAccessors.colors.textSecondary,
                        style = ThemeAccessors.typography.body,
                        content = placeholder,
                    )
                }
                StyledContent(
                    color = if (enabled) {
                        ThemeAccessors.colors.textPrimary
                    } else {
                        ThemeAccessors.colors.textSecondary
                    },
                    style = ThemeAccessors.typography.body,
                    content = content,
                )
            }
            // The trailing slot gets the icon color but no text style, so it keeps whatever text
            // style surrounds it.
            trailing?.let {
                StyledContent(
                    color = contentColor,
                    content = it,
                )
            }
        }
    }
}

/**
 * テキスト入力フィールド
 */
@Composable
fun TextInputField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    placeholder: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    val size = PulseTextFieldSize.Medium
    // remember keeps the same source across recompositions, so the hover state collected in
    // LabeledTextField keeps tracking this field's interactions.
    val interactionSource = remember { MutableInteractionSource() }
    // merge keeps every attribute of textStyle except the color, which is replaced by textPrimary
    // when enabled or textSecondary when disabled.
    val mergedTextStyle = textStyle.merge(
        TextStyle(
            color = if (enabled) {
                LocalColors.current.textPrimary
            } else {
                LocalColors.current.textSecondary
            },
        ),
    )
    // singleLine is false, so line count is bounded only by minLines and maxLines, which defaults
    // to Int.MAX_VALUE. The decorationBox passes the raw value along so the placeholder check sees
    // the current text.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = false,
        textStyle = mergedTextStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = false,
        maxLines = maxLines,
        minLines = minLines,
        visualTransformation = visualTransformation,
        onTextLayout = onTextLayout,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(LocalColors.current.textPrimary),
        decorationBox = { innerTextField ->
            LabeledTextField(
                text = value,
                content = innerTextField,
                enabled = enabled,
                interactionSource = interactionSource,
                placeholder = placeholder,
                trailing = trailing,
            )
        }
    )
}
