/*
 * Checks how the to-do view model turns the store's load state into page state. It takes the store
 * and the view model from the application's own component, writes Resource values straight into
 * the store's uiState, runs the main looper, and then reads the model's uiState.
 */
package com.m3.app.android.feature.todo

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.result.Resource
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.createTodoViewModel
import com.m3.app.android.domain.common.AppException
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The to-do page's state over the to-do store. */
@RunWith(RobolectricTestRunner::class)
class TodoViewModelTest {

    @Test
    fun aLoadShowsTheSpinnerAndAFailedLoadTheEmptyPage() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        // The store is taken from the same component that builds the model, so values written to
        // it here reach the model under test.
        val store = component.domainHolder.todo
        val model = component.createTodoViewModel()
        // The state is built only while someone collects it, as the page does.
        model.viewModelScope.launch { model.uiState.collect {} }

        store.uiState.value = Resource.Refreshing(null)
        // Runs the work that the new store value posted to the main looper, so the model's state
        // has caught up before the assertion reads it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TodoUiState.Loading, model.uiState.value)

        // An error that carries null data is expected to end on Empty, not on an error page or the
        // earlier Loading.
        store.uiState.value = Resource.Error(AppException.Unknown("todo failed"), null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TodoUiState.Empty, model.uiState.value)
    }
}
