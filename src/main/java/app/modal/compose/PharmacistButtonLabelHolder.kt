/*
 * Holds one reusable composable that draws a pharmacist button label from a string resource as
 * bold 16sp text.
 */
package app.modal.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.m3.app.android.R

object PharmacistButtonLabelHolder {

    /**
     * The RowScope receiver fits it to a Button content slot.
     */
    val buttonLabelLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.pharmacist_item_button_label_1),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
