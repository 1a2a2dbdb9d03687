/*
 * Keeps the current PrivoZa category list in a StateFlow, fills it once from the repository's
 * stored categories, then updates it from PrivoZaAction values sent through the dispatcher. Loaded
 * categories replace the list, a loaded book page is appended to its category, and errors are
 * forwarded to errors. Each load emits a refresh event and then writes the new list back through
 * saveCategories. Both the initial fetch and the action collector run in GlobalScope.
 */
package com.m3.app.android.domain.privoza

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.privoza.model.PrivoZaCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PrivoZaStore(
    dispatcher: Dispatcher,
    private val privoZaRepository: PrivoZaRepository,
) {
    private val mutableBooks = MutableStateFlow(emptyList<PrivoZaCategory>())

    val books = mutableBooks.asStateFlow()

    /**
     * With default MutableSharedFlow settings, events emitted while nothing collects are dropped
     * rather than stored.
     */
    private val refreshSignal = MutableSharedFlow<Unit>()
    val refreshEvents = refreshSignal.asSharedFlow()

    private val errorSignal = MutableSharedFlow<AppException>()
    val errors = errorSignal.asSharedFlow()

    init {
        GlobalScope.launch {
            privoZaRepository.fetchCategories()
                ?.also { mutableBooks.value = it }
        }

        dispatcher.observe<PrivoZaAction>()
            .onEach {
                when (it) {
                    is PrivoZaAction.Error -> when (it.location) {
                        // An error at the List location triggers a refresh, and then the error
                        // itself is emitted on errors.
                        PrivoZaAction.ErrorLocation.List -> refreshSignal.emit(Unit)
                    }.also { _ -> errorSignal.emit(it.error) }
                    is PrivoZaAction.BooksLoaded -> {
                        // For example, if category 3 holds 2 books and the page brings 2 more,
                        // category 3 ends with 4 books and the page's readableMore, while other
                        // categories are unchanged.
                        val categories = books.value
                            .map { c ->
                                when (c.id) {
                                    it.categoryId -> c.copy(
                                        readableMore = it.page.readableMore,
                                        books = c.books + it.page.books,
                                    )
                                    else -> c
                                }
                            }

                        // The refresh is emitted before the state changes, and saving comes last.
                        refreshSignal.emit(Unit)
                        mutableBooks.value = categories
                        privoZaRepository.saveCategories(categories)
                    }
                    is PrivoZaAction.CategoriesLoaded -> {
                        refreshSignal.emit(Unit)
                        mutableBooks.value = it.categories
                        privoZaRepository.saveCategories(it.categories)
                    }
                }
            }
            .launchIn(GlobalScope)
    }
}
