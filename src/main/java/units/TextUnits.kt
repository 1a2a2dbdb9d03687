package units

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em

/** Text metrics shared by the compose screens. */
object TextUnits {
    /** Line height equal to the font size. */
    fun defaultLineHeight(): TextUnit = 1.em
}
