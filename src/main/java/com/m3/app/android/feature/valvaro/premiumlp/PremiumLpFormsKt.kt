/*
 * Provides shared form pieces: a section that can put a bold title and a required marker above any
 * field, a bordered box that opens a dropdown of strings and reports the chosen index, a text
 * field with an optional red label and placeholder, and a small caption. The dropdown keeps only
 * its open flag and measured width in remembered state. The caller owns the selected text and the
 * field value, so a pick or a keystroke shows on screen only after the caller passes the new value
 * back in.
 */
package com.m3.app.android.feature.valvaro.premiumlp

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
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.m3.app.android.feature.valvaro.R
import theme.M3Red
import theme.borderColor

@Composable
internal fun formSection(
    title: String?,
    required: Boolean,
    modifier: Modifier = Modifier,
    form: @Composable () -> Unit,
) {
    Column(
        modifier = modifier,
    ){
        // When title is null the whole title row is skipped, so required has no effect; the 8dp
        // spacer below is still added, so the form keeps the same top gap.
        if (title != null) formTitle(title = title, required = required)
        Spacer(modifier = Modifier.height(8.dp))
        form()
    }
}

@Composable
internal fun dropDownMenu(
    itemTexts: ArrayList<String>,
    selectedText: String,
    onClick: (() -> Unit)? = null,
    onItemSelected: (Int) -> Unit,
) {
    // Remembered without keys, so the open flag survives recomposition for as long as this call
    // site stays in composition.
    var expanded by remember { mutableStateOf(false) }
    // Starts at Size.Zero; by the time a tap opens the menu, layout has already reported the box's
    // real size here.
    var textFieldSize by remember { mutableStateOf(Size.Zero) }

    Column {
        Box(
            modifier = Modifier
                .border(0.5.dp, MaterialTheme.colors.borderColor)
                .clickable {
                    // The optional callback runs before the menu opens, so the caller sees the tap
                    // even if the user then dismisses without choosing.
                    onClick?.invoke()
                    expanded = true
                }
                .onGloballyPositioned { coordinates ->
                    // Remember the field size so the menu can match its width
                    textFieldSize = coordinates.size.toSize()
                }
        ) {
            ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
                Text(text = selectedText)
            }
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .width(with(LocalDensity.current) { textFieldSize.width.toDp() })
        ) {
            // The index passed out is the item's position in itemTexts. The shown selectedText
            // does not change here; the caller must map the index to a new text.
            itemTexts.forEachIndexed { index, itemText ->
                DropdownMenuItem(
                    onClick = {
                        onItemSelected(index)
                        expanded = false
                    }
                ){
                    Text(text = itemText)
                }
            }
        }
    }
}

@Composable
internal fun captionText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        fontSize = 14.sp
    )
}

/**
 * The default maxLines of Int.MAX_VALUE sets no line limit unless singleLine is true.
 */
@Composable
internal fun formTextField(
    value: String,
    onValueChange: (value: String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    singleLine: Boolean,
    maxLines: Int = Int.MAX_VALUE,
    placeholder: String?,
    label: String?,
) {
    Column {
        if (label != null) {
            Text(
                text = label,
                color = MaterialTheme.colors.M3Red,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier.fillMaxWidth(),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            decorationBox = { innerTextField ->
                Box{
                    // The placeholder sits in the same Box beneath the input and shows only while
                    // value is empty, so it vanishes with the first typed character.
                    if (value.isEmpty() && placeholder != null) {
                        Text(text = placeholder)
                    }
                    innerTextField()
                }
            },
        )
    }
}

@Composable
internal fun formTitle(title: String, required: Boolean) {
    Row {
        Text(
            text = title,
            color = Color.Black,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        // The weighted spacer takes the leftover width, which pushes the required marker to the
        // far end of the row, away from the title.
        Spacer(modifier = Modifier.weight(1f))
        if (required) {
            Text(
                text = stringResource(R.string.necessary_marker),
                color = Color.Red,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
