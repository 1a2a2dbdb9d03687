/*
 * Renders the push-notification settings screen from the view model's state and connects its side
 * effects and toggles. State is collected with lifecycle awareness. Side effects pass through
 * EventFlow, which drops events already handled, into ErrorEventCollector, which shows errors and
 * marks them handled. Each category row's switch dispatches a ClickToggle event carrying the
 * category id and ignores the new checked value. The switch's position therefore changes only when
 * updated state arrives with a new isEnabled.
 */
package com.m3.app.android.feature.setting.push

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.push.model.PushNotificationCategory
import app.article.view.LoadingIndicator

@Composable
fun PushNotificationSettingScreen(
    viewModel: PushNotificationSettingViewModel = viewModel(),
    showError: (AppException) -> Unit
) {
    // Reading through the delegate recomposes the screen whenever the state changes, and
    // collection pauses while the lifecycle is below STARTED.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on the effects flow, so collection restarts only if the view model exposes a different
    // flow object, and it is cancelled when the screen leaves composition. On a restart, events
    // handled in an earlier collection are skipped.
    LaunchedEffect(viewModel.effects) {
        // Only events that have not been handled yet reach the collector.
        EventFlow(viewModel.effects).collect(ErrorEventCollector(showError))
    }

    Scaffold(
        backgroundColor = colorResource(id = R.color.setting_background)
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .padding(16.dp)
                .background(Color.White)
        ) {
            Text(
                text = stringResource(R.string.push_notifications_description),
                fontSize = 14.sp,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 12.dp)
            )

            Divider(thickness = 0.5.dp)

            // Only the category list scrolls, while the description text and first divider stay
            // fixed above it.
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                uiState.categories.forEach { category ->
                    PushNotificationCategoryItem(
                        category = category,
                        onClickToggle = { viewModel.dispatch(PushNotificationSettingViewModel.Event.ClickToggle(category.id)) }
                    )
                    Divider(thickness = 0.5.dp)
                }
            }
        }

        // Emitted after the Column in the Scaffold content, so the indicator is drawn over the
        // list while loading.
        if (uiState.isLoading) {
            LoadingIndicator(Modifier.fillMaxSize())
        }
    }
}

@Composable
fun PushNotificationCategoryItem(
    category: PushNotificationCategory,
    onClickToggle: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(vertical = 4.dp, horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = category.name,
            fontSize = 16.sp,
            lineHeight = 24.sp
        )

        // The weighted spacer takes the leftover row width, pushing the switch to the right edge
        // whatever the name's length.
        Spacer(modifier = Modifier.weight(1f))

        Switch(
            checked = category.isEnabled,
            onCheckedChange = { onClickToggle() },
            colors = SwitchDefaults.colors(checkedThumbColor = MaterialTheme.colors.primary)
        )
    }
}
