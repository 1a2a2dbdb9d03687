/*
 * Shows a text value either as a one-line display row with a button, or as an editable field. It
 * switches from the first mode to the second when the button is clicked. The mode is a remembered
 * flag seeded from initialVisible; only the row's button sets it, and only to true. Edits go
 * straight to onValueChange, so the caller must hold the text and pass the new value back in for
 * typing to appear.
 */
package app.privoza.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shows [value] as a single line of text next to a button; once the button is clicked,
 * a [BasicTextField] for editing the value is shown instead, with [placeholder] below it
 * when it is not null.
 */
@Composable
fun drawTextInputField(
    value: String,
    onValueChange: (String) -> Unit,
    initialVisible: Boolean,
    modifier: Modifier,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    singleLine: Boolean,
    maxLines: Int,
    label: String?,
    placeholder: String?,
) {
    // remember has no key, so initialVisible is read only on the first composition. A later change
    // to it does not switch the mode.
    var visible by remember { mutableStateOf(initialVisible) }

    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        if (visible) {
            // The field is controlled: it always shows the value passed in. A caller that ignores
            // onValueChange leaves the text unchanged after each keystroke.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = modifier.fillMaxWidth().height(60.dp),
                readOnly = false,
                textStyle = TextStyle.Default.copy(fontSize = 18.sp),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = Int.MAX_VALUE,
                // The decoration marks the field red while an error text is given and shows the
                // label as the hint inside an empty field.
                decorationBox = { innerTextField ->
                    TextFieldDecoration(
                        label = placeholder,
                        placeholder = label,
                        value = value
                    )(innerTextField)
                }
            )

            // When placeholder is null, nothing is added, and the Column holds only the field.
            // Otherwise the text appears 6 dp below the field in small red type.
            placeholder?.let {
                Text(text = it,
                    color = Color(0xFFCC0000),
                    fontSize = 12.sp
                )
            }
        } else {

                // The display row uses the same 60 dp height as the edit field, with a light grey
                // rounded background.
                Row (
                    modifier = Modifier
                        .background(Color(0xFFF6F6F6), RoundedCornerShape(4.dp))
                        .fillMaxWidth()
                        .height(60.dp)
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // weight(1f) gives the text all the width beside the button. A value too long
                    // for one line is cut with an ellipsis instead of wrapping.
                    Text(
                        text = value,
                        modifier = Modifier.weight(1f),
                        fontSize = 18.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // Writing to the remembered flag triggers a recomposition into the edit branch
                    // above, which shows the current value.
                    TextButton(
                        onClick = { visible = true },
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = Color(
                                0xFF40509E
                            )
                        ),
                        content = {
                            Text(
                                text = ""
                            )
                        }
                    )
                }

        }
    }
}
