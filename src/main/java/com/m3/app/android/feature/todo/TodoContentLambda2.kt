/*
 * Wraps one of eight composable or UI calls behind a two-argument function object, choosing the
 * call by caseIndex and casting target and extra to the types that call needs. invoke always
 * returns Unit, and only case 2 reads its arguments, treating them as an exception and a snackbar
 * action. The secondary constructor builds the case-2 form from a fragment and its binding.
 */
package com.m3.app.android.feature.todo

import android.net.Uri
import androidx.compose.ui.Modifier
import app.article.view.LabelBadge
import article.StatusUpActionPointLabel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.modal.ObrivioModalContent
import com.m3.app.android.domain.modal.DorranexModalContent
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.feature.trivia.detail.TriviaDetailViewModel
import com.m3.app.android.feature.trivia.detail.detailScreen
import com.m3.app.feature.telvanor.top.TelvanorTopFragment
import com.m3.app.feature.telvanor.top.WebViewScreen
import app.binding.ComposeCoordinatorBinding
import modal.MakunModal
import modal.MrkunModal
import todo.TodoListItem

// caseIndex selects which wrapped call invoke performs; changed is not read.
class TodoContentLambda2(changed: Int, val caseIndex: Int, val target: Any, val extra: Any) : Function2<Any?, Any?, Any> {

    /**
     * Each branch casts target and extra with as, so a caseIndex paired with objects of the wrong
     * types throws ClassCastException when invoke runs, not at construction.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (this.caseIndex) {
            0 -> {
                TodoItem(this.target as TodoListItem, this.extra as Modifier)
                return Unit
            }
            1 -> {
                detailScreen(this.target as TriviaDetailViewModel, this.extra as () -> Unit)
                return Unit
            }
            2 -> {
                // p1 must be an AppException and p2 an ErrorSnackbarAction; a null in either fails
                // its non-null cast.
                val snackbarAction: ErrorSnackbarAction = p2 as ErrorSnackbarAction
                // The binding's root view is passed along with the fragment, the exception and the
                // action.
                showErrorSnackbar(this.target as TelvanorTopFragment, (this.extra as ComposeCoordinatorBinding).root, p1 as AppException, snackbarAction)
                return Unit
            }
            3 -> {
                WebViewScreen(this.target as Uri, this.extra as (Uri) -> Unit)
                return Unit
            }
            4 -> {
                // extra must be the Modifier companion itself; a chained modifier such as
                // Modifier.padding(...) is not a Modifier.Companion and fails the cast.
                LabelBadge(this.target as String, this.extra as Modifier.Companion)
                return Unit
            }
            5 -> {
                StatusUpActionPointLabel(this.target as Point.StatusUpActionPoint, this.extra as Modifier.Companion)
                return Unit
            }
            6 -> {
                MakunModal(this.target as ObrivioModalContent, this.extra as Modifier)
                return Unit
            }
            else -> {
                // Reached for any caseIndex outside 0 to 6, negative values included.
                MrkunModal(this.target as DorranexModalContent, this.extra as Modifier)
                return Unit
            }
        }
    }

    constructor(fragment: TelvanorTopFragment, binding: ComposeCoordinatorBinding) : this(0, 2, fragment, binding)
}
