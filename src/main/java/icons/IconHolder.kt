/*
 * Process-wide mutable slot for one ImageVector, null until something assigns it.
 */
package icons

import androidx.compose.ui.graphics.vector.ImageVector

object IconHolder {
    @JvmField
    var icon: ImageVector? = null
}
