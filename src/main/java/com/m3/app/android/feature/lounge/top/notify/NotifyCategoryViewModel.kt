/*
 * Combines the lounge store's category list with a locally held page URL to build the screen
 * state. The header title comes from the category whose id is Notify. Loading holds until a URL is
 * set. On creation, it feeds the store's error flow into the URL and asks the action creator to
 * load the notification category item.
 */
package com.m3.app.android.feature.lounge.top.notify

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.lounge.LoungeActionCreator
import com.m3.app.android.domain.lounge.LoungeStore
import kotlinx.coroutines.launch
import com.m3.app.android.domain.lounge.model.LoungeCategory
import com.m3.app.android.domain.lounge.model.LoungeCategoryId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class NotifyCategoryViewModel(
    private val loungeActionCreator: LoungeActionCreator,
    loungeStore: LoungeStore,
) : ViewModel() {

    private val url = MutableStateFlow<Uri?>(null)

    /**
     * The upstream stays active for 5 seconds after the last collector leaves. Until the first
     * combination, collectors see the default state: empty title, no URL and isLoading false.
     */
    val uiState = combine(
        loungeStore.categoryStates,
        url,
    ) { categoryStates, url ->
        val category = categoryStates.find { it.id == LoungeCategoryId.Notify }
        NotifyCategoryUiState(
            headerTitle = category?.name.orEmpty(),
            url = url,
            isLoading = url == null,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), NotifyCategoryUiState())

    init {
        MutableStateFlow(emptyList<LoungeCategory>())
        // Each emission replaces the URL. A null item clears it, which sets isLoading back to
        // true.
        loungeStore.error
            .onEach { item -> url.value = item?.url }
            .launchIn(viewModelScope)
        // The page address is fetched when the category is shown; until it arrives it shows loading.
        viewModelScope.launch { loungeActionCreator.loadNotificationCategoryItem() }
    }
}
