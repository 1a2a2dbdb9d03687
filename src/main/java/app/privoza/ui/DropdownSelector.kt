/*
 * Renders a selector in two stages: first a gray row with the current text and a Select button,
 * then, once that button is pressed, a bordered anchor that opens a menu of itemTexts when
 * clicked. Two local flags drive this: isExpanded picks the stage, and expandedMenu shows or hides
 * the menu. A pick is reported by index through onItemSelected. The shown text changes only when
 * the caller passes a new selectedText.
 */
package app.privoza.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.layout.onGloballyPositioned
import app.privoza.R

@Composable
fun DropdownSelector(
    itemTexts: List<String>,
    selectedText: String,
    expanded: Boolean,
    onItemSelected: (index: Int) -> Unit,
    onClick: () -> Unit = {},
) {
    // Seeded from expanded only on first composition, since remember has no key, so later changes
    // to the parameter are ignored. Once the Select button sets it to true, nothing in this
    // function sets it back to false.
    var isExpanded by remember { mutableStateOf(expanded) }
    // Kept apart from isExpanded so that dismissing the menu leaves the anchor in place.
    var expandedMenu by remember { mutableStateOf(false) }
    // Size of the anchor box, used to give the menu the same width
    var dropdownSize by remember { mutableStateOf(Size.Zero) }

    Column(
        modifier = Modifier
    ) {
        if (isExpanded) {
            // Size is re-measured on each layout, so by the time a click here can open the menu,
            // dropdownSize already holds this box's width.
            Box(
                modifier = Modifier
                    .border(1.dp, Color(0xFFDCDCDC), RoundedCornerShape(4.dp))
                    .clickable {
                        // This click is the only place that opens the menu, so the menu can appear
                        // only in the expanded stage.
                        expandedMenu = true
                        onClick()
                    }
                    .onGloballyPositioned { coordinates ->
                        dropdownSize = coordinates.size.toSize()
                    },
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weight lets the text take the free width, which pushes the arrow to the
                    // far end.
                    Text(
                        text = selectedText,
                        modifier = Modifier.weight(1f),
                        color = Color(0xFFE25822),
                        fontSize = 18.sp,
                    )
                    // A null content description leaves the arrow out of accessibility services.
                    Image(painterResource(R.drawable.baseline_arrow_drop_down_24), null)
                }
            }
        } else {
            Row(
                modifier = Modifier
                    .background(Color(0xFFF6F6F6), RoundedCornerShape(4.dp))
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = selectedText,
                    fontSize = 18.sp
                )
                // The spacer takes the leftover width so the button sits at the end of the row.
                Spacer(Modifier.weight(1f))
                TextButton(onClick = { isExpanded = true }, colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFF404F9E))) {
                    Text(stringResource(R.string.select))
                }
            }
        }

        // The measured pixel width is converted to dp; for example, 1080 px at density 3.0 gives a
        // 360 dp wide menu, matching the anchor.
        DropdownMenu(
            expanded = expandedMenu,
            onDismissRequest = { expandedMenu = false },
            modifier = Modifier.width(with(LocalDensity.current) { dropdownSize.width.toDp() })
        ) {
            // Reports the position in itemTexts rather than the text, so duplicate texts stay
            // distinct. It then closes the menu. An empty list gives an empty menu.
            itemTexts.forEachIndexed { index, itemText ->
                DropdownMenuItem(onClick = {
                    onItemSelected(index)
                    expandedMenu = false
                }) {
                    Text(text = itemText)
                }
            }
        }
    }
}
