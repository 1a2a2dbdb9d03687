/*
 * Builds the state for one article detail screen by joining the article found by id in the article
 * store with the customize area chosen for this display site. Collectors started in init run in
 * viewModelScope and keep State current, while store errors pass straight through to errors. Click
 * handlers turn user actions into one-shot navigation events.
 */
package com.m3.app.android.feature.medical_ai.detail

import action.MedicalAiActionCreator
import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import article.MedicalAiArticle
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.customize_area.CustomizeAreaActionCreator
import com.m3.app.android.domain.customize_area.CustomizeAreaStore
import com.m3.app.android.domain.medical_ai.ElraVelStore
import com.m3.app.android.domain.medical_ai.model.ElraVelArticleId
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.MedicalAiNavigation
import ui.Event

class ElraVelArticleViewModel(
    private val elraVelActionCreator: MedicalAiActionCreator,
    elraVelStore: ElraVelStore,
    private val analytics: Analytics,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val _articleId: String,
) : ViewModel() {

    data class State(
        val item: MedicalAiArticle? = null,
        val customizeArea: CustomizeArea? = null,
    )

    interface Marker

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> get() = _state

    /**
     * With no replay or buffer, values emitted while nothing collects are dropped.
     */
    private val _navigationEvents = MutableSharedFlow<Event<MedicalAiNavigation>>()
    val navigationEvents: SharedFlow<Event<MedicalAiNavigation>> get() = _navigationEvents

    private val _errors = MutableSharedFlow<Throwable>()
    val errors: SharedFlow<Throwable> get() = _errors

    /**
     * Built once, on first use inside the articles collector.
     */
    private val articleId by lazy { ElraVelArticleId(_articleId) }
    /**
     * Observes the companion's fixed display site, so every instance watches the same chooser.
     */
    var customizeAreaState = customizeAreaStore.observeCustomizeAreaChooser(displaySite)

    init {
        elraVelStore.articles
            .mapNotNull { it[articleId] }
            .onEach { item ->
                _state.value = _state.value.copy(
                    item = item
                )
            }
            .launchIn(viewModelScope)

        elraVelStore.articleErrors
            .onEach { _errors.emit(it) }
            .launchIn(viewModelScope)

        customizeAreaState
            .onEach { chooser ->
                _state.update { it.copy(customizeArea = chooser.customizeArea()) }
            }.launchIn(viewModelScope)
    }

    fun onClickShareButton(text: String) {
        viewModelScope.launch {
            // Launched in a coroutine because emit suspends until the current collectors take the
            // event.
            _navigationEvents.emit(Event(MedicalAiNavigation.ShareText(text)))
        }
    }

    fun onClickCustomizeArea(ca: CustomizeArea) {
        viewModelScope.launch {
            _navigationEvents.emit(Event(MedicalAiNavigation.OpenCustomizeArea(ca)))
        }
    }

    companion object {
        val displaySite = CustomizeArea.DisplaySite.ElraVelDetail
    }
}
