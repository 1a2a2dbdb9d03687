/*
 * Holds two composable lambdas that each draw one badge drawable centred in a box filling all the
 * space it is given; they differ only in the drawable.
 */
package app.article.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/** The inline icons of [ActionText]: the action point mark and the status-up action point mark. */
object ActionTextIcons {
    val action: @Composable (String) -> Unit = {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // A null contentDescription makes accessibility services treat the badge as
            // decoration.
            Image(painterResource(R.drawable.ic_action_point_badge), contentDescription = null)
        }
    }

    /**
     * Same layout as action, with the status-up badge instead.
     */
    val statusUpAction: @Composable (String) -> Unit = {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Image(painterResource(R.drawable.ic_action_point_status_up_badge), contentDescription = null)
        }
    }
}
