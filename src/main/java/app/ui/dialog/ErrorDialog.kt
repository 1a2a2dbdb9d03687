/*
 * Shows an AppException in a Material alert dialog whose title and button text come from string
 * resources; the caller decides when to remove it from composition.
 */
package app.ui.dialog

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException

@Composable
internal fun ErrorDialog(
    appException: AppException,
    onClickConfirm: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    message: String?,
) {
    // A back press or tapping outside triggers onDismissRequest, and the button triggers
    // onClickConfirm; neither hides the dialog unless the caller stops composing it.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onClickConfirm) {
                Text(
                    text = stringResource(R.string.error_dialog_button),
                )
            }
        },
        modifier = modifier,
        title = {
            Text(
                text = stringResource(R.string.error_dialog_title),
            )
        },
        text = {
            // Falls back to the exception's own message when no explicit message is given
            Text(text = message ?: appException.message.orEmpty())
        },
    )
}
