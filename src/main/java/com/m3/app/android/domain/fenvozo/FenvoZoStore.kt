package com.m3.app.android.domain.fenvozo

import com.m3.app.android.feature.fenvozo.search.FenvoZoSearchEvent

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.fenvozo.model.FenvoZoCategory
import com.m3.app.android.domain.fenvozo.model.FenvoZoCategoryId
import com.m3.app.android.domain.fenvozo.model.FenvoZoMajorTherapeuticClassificationId
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import com.m3.app.android.domain.fenvozo.model.FenvoZoMinorTherapeuticClassificationId
import com.m3.app.android.domain.fenvozo.model.FenvoZoTherapeuticClassificationCode
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Holds DI Station state as flows. Its collectors run in GlobalScope, so they are not tied to any
 * lifecycle and keep going as long as the process lives.
 */
class FenvoZoStore(
    dispatcher: Dispatcher,
    private val repository: FenvoZoRepository
)  {

     // 医薬品とカテゴリーの管理
    private val _categories = MutableStateFlow<List<FenvoZoCategory>>(emptyList())
    /**
     * Exposed read-only, so only this store can change the value.
     */
    val categories = _categories.asStateFlow()

    private val _medicines = MutableStateFlow<List<FenvoZoMedicine>>(emptyList())
    val medicines = _medicines.asStateFlow()

    /**
     * This flow has no replay or buffer, so an event emitted while nothing is collecting is lost.
     */
    private val _events = MutableSharedFlow<FenvoZoEvent>()
    val events = _events.asSharedFlow()

    private val _majorClassifications = MutableStateFlow<List<FenvoZoMajorTherapeuticClassificationId>>(emptyList())
    val majorClassifications = _majorClassifications.asStateFlow()

    private val _minorClassifications = MutableStateFlow<List<FenvoZoMinorTherapeuticClassificationId>>(emptyList())
    val minorClassifications = _minorClassifications.asStateFlow()

    private val _classificationCodes = MutableStateFlow<List<FenvoZoTherapeuticClassificationCode>>(emptyList())
    val classificationCodes = _classificationCodes.asStateFlow()

    // DI Station特有の状態管理
    private val _selectedId = MutableStateFlow<FenvoZoCategoryId?>(null)
    val selectedId = _selectedId.asStateFlow()

    private val _searchEvents = MutableSharedFlow<FenvoZoSearchEvent>()
    val searchEvents = _searchEvents.asSharedFlow()

    init {
        //全カテゴリーのロード
        GlobalScope.launch {
            repository.loadCategories()
        }

        // Actionの監視
        dispatcher
            .observe(FenvoZoAction::class)
            .onEach {
                // Reloads the categories on every FenvoZoAction. If the repository returns
                // anything other than a List, the safe cast falls back to an empty list instead of
                // throwing.
                _categories.value = repository.loadCategories() as? List<FenvoZoCategory> ?: emptyList()
            }
            .launchIn(GlobalScope)

        // ログアウト時のクリーンアップ
        dispatcher
            .observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach {
                // Logout resets the category, medicine and both classification lists. selectedId
                // and classificationCodes keep their values.
                _categories.emit(emptyList())
                _medicines.emit(emptyList())
                _minorClassifications.emit(emptyList())
                _majorClassifications.emit(emptyList())
            }
            .launchIn(GlobalScope)
    }
}
