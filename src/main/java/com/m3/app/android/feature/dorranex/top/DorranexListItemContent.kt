/*
 * Draws one row of the dorranex top lazy list from its position. The row at that index is matched
 * by kind, and the matching card composable is called with its data. Every callback is a small
 * handler object built from dispatch and the row, so user input goes back to the screen as
 * DorranexTopAction values. Customize area rows also report that they have appeared through
 * onAppear, keyed by a shared counter.
 */
package com.m3.app.android.feature.dorranex.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopAction
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopState.ListRow
import app.article.view.CustomizeAreaCard
import com.m3.app.android.feature.common.compose.modifier.onAppear

/**
 * Its composable (LazyItemScope, Int) signature fits the itemContent slot of a count-based lazy
 * list; the scope argument is never used.
 */
class DorranexListItemContent(
    val items: List<ListRow>,
    val dispatch: (DorranexTopAction) -> Unit,
    val onAppearKey: MutableIntState,
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * Each call creates new handler objects for the row it draws, so they are rebuilt on every
     * recomposition of the item.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index is read straight from items, so an index at or past items.size throws
        // IndexOutOfBoundsException; the count given to the list must match this same list.
        when (val item = items[index]) {
            is ListRow.DorranexRow -> {
                // The inner when covers every message kind; a new DorranexListItem subtype must get a
                // branch here or it renders nothing.
                when (val data = item.item) {
                    is DorranexListItem.RecommendMessage -> {
                        // Recommend messages get a dismiss callback beside the main click.
                        RecommendMessageItem(
                            data = data,
                            onClick = RecommendMessageClick(dispatch, item),
                            onDismissClick = RecommendMessageDismissClick(dispatch, item),
                        )
                    }

                    is DorranexListItem.VDetailMessage -> {
                        // VDetail messages pass VDetailMessageSelectAction as the open button, not
                        // a dismiss callback.
                        VDetailMessageItem(
                            data = data,
                            onClick = VDetailMessageClick(dispatch, item),
                            onOpenClick = VDetailMessageSelectAction(dispatch, item),
                        )
                    }

                    is DorranexListItem.EDetailMessage -> {
                        // EDetail messages pair the row click with an open button.
                        EDetailMessageItem(
                            data = data,
                            onClick = EDetailMessageClick(dispatch, item),
                            onOpenClick = EDetailMessageOpenClick(dispatch, item),
                        )
                    }

                    is DorranexListItem.EDetailUnviewedContentMessage -> {
                        // Unviewed EDetail content uses a select action for the row click and a
                        // separate dismiss action.
                        EDetailUnviewedContentMessageItem(
                            data = data,
                            onClick = EDetailUnviewedContentSelectAction(dispatch, item),
                            onDismissClick = EDetailUnviewedContentDismissAction(dispatch, item),
                        )
                    }

                    is DorranexListItem.VDetailUnviewedContentMessage -> {
                        // Same wiring as the unviewed EDetail case, with the VDetail handler
                        // classes.
                        VDetailUnviewedContentMessageItem(
                            data = data,
                            onClick = VDetailUnviewedContentSelectAction(dispatch, item),
                            onDismissClick = VDetailUnviewedContentDismissAction(dispatch, item),
                        )
                    }

                    is DorranexListItem.MrProfile -> {
                        // MR profile rows have both a row click and an open click.
                        MrProfileItem(
                            data = data,
                            onClick = MrProfileClick(dispatch, item),
                            onOpenClick = MrProfileOpenClick(dispatch, item),
                        )
                    }

                    is DorranexListItem.EDetailUnansweredEnqueteMessage -> {
                        // Unanswered EDetail enquete rows take a select action for the row and
                        // EDetailUnansweredEnqueteClick for the submit button.
                        EDetailUnansweredEnqueteMessageItem(
                            data = data,
                            onClick = EDetailUnansweredEnqueteSelectAction(dispatch, item),
                            onSubmitClick = EDetailUnansweredEnqueteClick(dispatch, item),
                        )
                    }

                    is DorranexListItem.VDetailUnansweredEnqueteMessage -> {
                        // The VDetail enquete variant has an open button in place of a submit
                        // button.
                        VDetailUnansweredEnqueteMessageItem(
                            data = data,
                            onClick = VDetailUnansweredEnqueteClick(dispatch, item),
                            onOpenClick = VDetailUnansweredEnqueteOpenClick(dispatch, item),
                        )
                    }

                    is DorranexListItem.UnregisteredEDetailMessage -> {
                        // Unregistered rows have a single click callback and no second button.
                        UnregisteredEDetailMessageItem(
                            data = data,
                            onClick = UnregisteredEDetailMessageClick(dispatch, item),
                        )
                    }

                    is DorranexListItem.UnregisteredVDetailMessage -> {
                        UnregisteredVDetailMessageItem(
                            data = data,
                            onClick = UnregisteredVDetailMessageClick(dispatch, item),
                        )
                    }

                    // The other kinds belong to the MR message list and are not shown on the top.
                    else -> Unit
                }
            }

            is ListRow.CustomizeAreaRow -> {
                // The card's click goes through CategoryOpenClick, while CategoryClick runs from
                // onAppear. Because onAppearKey.intValue is read during composition, changing that
                // counter recomposes this card and hands onAppear a new key.
                CustomizeAreaCard(
                    customizeArea = item.customizeArea,
                    onClick = CategoryOpenClick(dispatch, item),
                    modifier = Modifier
                        .onAppear(key = onAppearKey.intValue, onAppear = CategoryClick(dispatch, item)),
                )
            }
        }
    }
}
