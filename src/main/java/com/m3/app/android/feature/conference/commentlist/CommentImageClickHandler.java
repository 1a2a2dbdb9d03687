/*
 * Handles a tap on an image in a conference comment, as a Kotlin one-argument function. It takes
 * the tapped image id, pairs it with the id of the comment captured at construction, and hands the
 * view model's image-click coroutine block to a coroutine helper with the view model scope.
 */
package com.m3.app.android.feature.conference.commentlist;

import com.m3.app.android.domain.conference.model.ConferenceImageId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.lifecycle.ViewModelKt;

public final class CommentImageClickHandler implements Function1 {
    public final com.m3.app.android.feature.conference.commentlist.CommentListActivity activity;
    public final com.m3.app.android.feature.conference.commentlist.CommentListViewModel.State.ListItem.CommentItem imageHolder;

    public CommentImageClickHandler(CommentListActivity activity, CommentListViewModel.State.ListItem.CommentItem imageHolder) {
        this.activity = activity;
        this.imageHolder = imageHolder;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a ConferenceImageId, otherwise the cast throws ClassCastException.
        ConferenceImageId it = (ConferenceImageId) o;
        var vm = activity.getViewModel();
        // Both ids are unwrapped to ints, and the block receives the image id before the comment
        // id.
        int commentId = imageHolder.comment.getValue();
        int imageId = it.getValue();
        kotlinx.coroutines.f_2.l(ViewModelKt.getViewModelScope(vm), null, null,
                new CommentListViewModel$onClickImage$1(vm, imageId, commentId, null), 3);
        return Unit.INSTANCE;
    }
}
