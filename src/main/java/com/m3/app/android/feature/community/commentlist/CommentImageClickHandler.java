/*
 * Image tap handler for a comment in the list. It receives the tapped image id, pairs its value
 * with the comment's id, and hands a new onClickImage block built from the view model and both ids
 * to a coroutine helper together with the view model's scope.
 */
package com.m3.app.android.feature.community.commentlist;

import androidx.lifecycle.ViewModelKt;

import com.m3.app.android.domain.community.model.CommunityImageId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CommentImageClickHandler implements Function1 {
    public final CommentListActivity activity;
    public final CommentListViewModel.State.ListItem.Comment commentItem;

    public CommentImageClickHandler(CommentListActivity activity, CommentListViewModel.State.ListItem.Comment commentItem) {
        this.activity = activity;
        this.commentItem = commentItem;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a CommunityImageId; anything else fails this cast.
        CommunityImageId imageId = (CommunityImageId) value;
        int i = CommentListActivity.$stable;
        CommentListViewModel viewModel = this.activity.getViewModel();
        int commentId = this.commentItem.comment.getId();
        long imageIdValue = imageId.getValue();
        viewModel.getClass();
        kotlinx.coroutines.f_2.l(ViewModelKt.getViewModelScope(viewModel), null, null, new CommentListViewModel$onClickImage$1(viewModel, imageIdValue, commentId, null), 3);
        // Returns Unit because the Function1 contract needs a value.
        return Unit.INSTANCE;
    }
}
