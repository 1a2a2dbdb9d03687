/*
 * Draws the my-groups category in two layers. A stateless overload renders a
 * MyGroupsCategoryUiState. A stateful overload takes MyGroupsCategoryViewModel, collects its
 * uiState and its event queue (uiStateFlow), and passes taps to the view model's onClickGroup.
 * Navigation to a group happens only when a NavigateToGroup event reaches the head of that queue,
 * and the event is removed after the callback ran. The managed and joined parts are built by the
 * same helper, so both follow the same empty-list rule.
 */
package com.m3.app.android.feature.lounge.top.mygroups

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.view.TitledSection
import app.lounge.LoungeGroup
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import com.m3.app.android.feature.common.compose.QueueHeadEffect

/**
 * The my-groups category: the groups the user manages, then the groups the user joined, each under
 * its label; an empty part shows the empty item.
 */
@Composable
internal fun MyGroupsCategoryContent(
    uiState: MyGroupsCategoryUiState,
    onClickGroup: (LoungeGroup) -> Unit,
) {
    // The header section is always the first item; the labels and groups follow only once loading
    // has finished.
    LazyColumn {
        item {
            TitledSection(
                title = uiState.headerTitle,
                modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
            )
        }
        // While loading, neither the labels nor the empty items are added, so no empty message
        // shows before the data arrives.
        if (!uiState.isLoading) {
            item(content = MyGroupsCategoryContentSingletons.firstText)
            groupItems(uiState.managedGroups, onClickGroup)
            item(content = MyGroupsCategoryContentSingletons.secondText)
            groupItems(uiState.joinedGroups, onClickGroup)
        }
    }
    // The spinner is emitted after the LazyColumn as a sibling, not inside it, so how it overlaps
    // the list depends on the layout the caller places this content in.
    if (uiState.isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.size(64.dp))
        }
    }
}

/**
 * An empty list adds a single empty item; otherwise it adds one row and divider per group. For
 * example, managed = [] and joined = [A, B] give: first label, empty item, second label, A, B.
 */
private fun androidx.compose.foundation.lazy.LazyListScope.groupItems(
    groups: List<LoungeGroup>,
    onClickGroup: (LoungeGroup) -> Unit,
) {
    if (groups.isEmpty()) {
        item(content = MyGroupsCategoryContentSingletons.emptyListItem)
    } else {
        // No key is given, so rows are identified by their position within the list.
        items(items = groups) { group ->
            GroupItem(group = group, onClick = { onClickGroup(group) })
            Divider(thickness = 0.5.dp)
        }
    }
}

/**
 * Unlike the tag's group list, a row here shows only the group's name. clickable comes before
 * padding, so the padding is part of the tap area.
 */
@Composable
private fun GroupItem(
    group: LoungeGroup,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(10.dp)
            .fillMaxWidth(),
    ) {
        Text(
            text = group.name,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * The default view model comes from the nearest ViewModelStoreOwner, so recompositions and
 * configuration changes reuse the same instance and its queue.
 */
@Composable
internal fun MyGroupsCategoryContent(
    navigateToGroup: (LoungeGroupId) -> Unit,
    model: MyGroupsCategoryViewModel = viewModel(),
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // uiStateFlow holds the pending navigation events as a list; only its first element is acted
    // on at a time.
    val events by model.uiStateFlow.collectAsStateWithLifecycle()
    val currentNavigateToGroup by rememberUpdatedState(navigateToGroup)
    // Only the head of the queue is handled per composition; removing it after navigating lets
    // the next one start its own effect.
    events.firstOrNull()?.let { head ->
        QueueHeadEffect(head, head.debugName) { event ->
            when (event) {
                is MyGroupsNavigationEvent.NavigateToGroup -> currentNavigateToGroup(event.groupId)
            }
            model.removeEvent(event)
        }
    }
    // Taps go through model::onClickGroup, so the caller's navigateToGroup runs only through the
    // event queue above.
    MyGroupsCategoryContent(
        uiState = uiState,
        onClickGroup = model::onClickGroup,
    )
}
