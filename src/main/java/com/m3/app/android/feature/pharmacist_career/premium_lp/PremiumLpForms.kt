/*
 * Compose pieces for a premium landing-page form: a section wrapper with an optional title and
 * required label, a bordered text field with an inline error and a placeholder, a dropdown whose
 * menu matches its anchor's width, and a shared body-text style. PremiumLpForm puts a
 * PremiumLpSectionTitle above a form slot the caller supplies. The field and the dropdown do not
 * own their values: the caller holds the text or the selected index and receives changes through
 * callbacks. Only the dropdown keeps state of its own, namely whether the menu is open and the
 * measured size of its anchor.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.m3.app.android.feature.common.compose.theme.getCustomColor
import com.m3.app.android.feature.pharmacist_career.R

@Composable
fun PremiumLpForm(
    sectionTitle: String?,
    showRequiredLabel: Boolean,
    form: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // A null sectionTitle drops the whole title row, so showRequiredLabel has no effect in
        // that case, while the 8dp spacer is still added.
        if (sectionTitle != null) {
            PremiumLpSectionTitle(title = sectionTitle, showRequiredLabel = showRequiredLabel)
        }
        Spacer(modifier = Modifier.height(8.dp))
        form()
    }
}

@Composable
fun PremiumLpFormTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    placeholder: String? = null,
    errorMessage: String? = null,
) {
    Column {
        // The error text sits above the field rather than below it, and the 4dp gap exists only
        // while an error is shown, so the field shifts down when an error appears.
        if (errorMessage != null) {
            Text(
                text = errorMessage,
                color = Color(0xFFCC0000),
                fontSize = 14.sp,
                lineHeight = 1.5.em,
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
        // The caller's modifier goes to the BasicTextField with fillMaxWidth added, not to the
        // surrounding Column.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier.fillMaxWidth(),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            decorationBox = { innerTextField ->
                if (placeholder != null && value.isEmpty()) {
                    // The placeholder is drawn only while value is empty. Its 16dp padding matches
                    // the inner padding of the bordered Box below, so it lines up with where typed
                    // text starts.
                    Text(
                        text = placeholder,
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                        modifier = Modifier.padding(16.dp),
                        lineHeight = 1.5.em,
                    )
                }
                Box(
                    modifier = Modifier
                        .border(
                            BorderStroke(
                                0.5.dp,
                                color = MaterialTheme.colors.getCustomColor(),
                            ),
                            shape = RectangleShape,
                        )
                        .padding(16.dp)
                ) {
                    // Compose requires the decoration box to call innerTextField exactly once, and
                    // that call places the editable text inside the border.
                    innerTextField()
                }
            },
        )
    }
}

@Composable
fun PremiumLpFormDropDownMenu(
    itemTexts: List<String>,
    selectedText: String,
    onClick: () -> Unit = { },
    onItemSelected: (Int) -> Unit,
) {
    // The open state is local to this composable, so the caller cannot open or close the menu
    // directly.
    var expanded by remember { mutableStateOf(false) }
    // Size of the anchor box in pixels, used to give the menu the same width.
    var menuSize by remember { mutableStateOf(Size.Zero) }
    Column {
        Box(
            modifier = Modifier
                .border(
                    width = 0.5.dp,
                    color = MaterialTheme.colors.getCustomColor(),
                    shape = RectangleShape,
                )
                .clickable {
                    // The menu is marked open before onClick runs. The default onClick does
                    // nothing.
                    expanded = true
                    onClick()
                }
                .onGloballyPositioned {
                    // The anchor's size is recorded in pixels after each layout. menuSize stays
                    // Size.Zero until the first layout, but the menu can only be opened by a click
                    // after that point.
                    menuSize = it.size.toSize()
                }
        ) {
            ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
                val (text, iconView) = createRefs()
                Text(
                    text = selectedText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(text) {
                            start.linkTo(parent.start)
                            // The text's end is tied to the icon's start, and fillToConstraints
                            // overrides fillMaxWidth, so long text is limited to the space left of
                            // the icon and does not run under it.
                            end.linkTo(iconView.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                        }
                )
                Icon(
                    painter = painterResource(id = R.drawable.drop_down_triangle),
                    contentDescription = null,
                    tint = MaterialTheme.colors.onSurface,
                    modifier = Modifier
                        .size(20.dp)
                        .constrainAs(iconView) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        },
                )
            }
        }
        // The pixel width is converted to dp with the current density. For example, a 720 px
        // anchor at density 2.0 gives a 360dp menu.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.width(with(LocalDensity.current) { menuSize.width.toDp() }),
        ) {
            // A selection is reported only by its position in itemTexts. The caller has to map
            // that index back to a value and pass the matching selectedText. An empty list opens a
            // menu with no items.
            itemTexts.forEachIndexed { index, itemText ->
                DropdownMenuItem(onClick = {
                    onItemSelected(index)
                    expanded = false
                }) {
                    Text(itemText)
                }
            }
        }
    }
}

@Composable
fun PremiumLpFormText(
    text: String,
    modifier: Modifier = Modifier,
) {
    // This applies the same 14sp size and 1.5em line height that the other texts in this set use.
    Text(
        text = text,
        modifier = modifier,
        fontSize = 14.sp,
        lineHeight = 1.5.em,
    )
}

@Composable
fun PremiumLpSectionTitle(
    title: String,
    showRequiredLabel: Boolean,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(title,
            color = Color.Black,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.5.em,
        )
        // The weighted spacer takes up the leftover width, which pushes the required label to the
        // far end of the row.
        Spacer(modifier = Modifier.weight(1f))
        if (showRequiredLabel) {
            // The required label's wording comes from a string resource, so it follows the app's
            // localisation.
            Text(
                text = stringResource(id = R.string.premium_lp_section_required),
                color = Color.Red,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.5.em,
            )
        }
    }
}
