/*
 * Provides two position-bound callbacks as a Kotlin no-argument function, chosen by kind, and the
 * owner's type depends on the kind. Kind 0 reports a tap on the image at the position to a
 * conference comment item, as a ConferenceImageId. Any other kind replaces the image at that
 * position in the post-reply view model's state with a new ImageFile built from 0.
 */
package com.m3.app.android.feature.conference.commentlist;

import com.m3.app.android.domain.conference.model.ConferenceImageId;
import com.m3.app.android.feature.conference.postreply.PostReplyActivity;
import com.m3.app.android.feature.conference.postreply.PostReplyViewModel;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlowImpl;

public final class PostReplyCommentLambda implements Function0 {
    public final Object owner;
    public final int position;
    public final int kind;

    /**
     * The position is used as the image id for kind 0 and as the list index for any other kind.
     */
    public PostReplyCommentLambda(int position, int kind, Object owner) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        var position = this.position;
        var owner = this.owner;
        switch (kind) {
            case 0: {
                var presenter = (ConferenceCommentItem) owner;
                presenter.onClickImage.invoke(new ConferenceImageId(position));
                return Unit.INSTANCE;
            }
            default: {
                var activity = (PostReplyActivity) owner;
                final StateFlowImpl modifyImages = activity.getViewModel().state;
                Object current;
                PostReplyViewModel.UiState v;
                ArrayList images;
                // Replace the image at the position; retry until the state update succeeds.
                do {
                    current = modifyImages.getValue();
                    v = (PostReplyViewModel.UiState) current;
                    // The images come from a second getValue call rather than from current. If the
                    // state changes between the two reads, the compare-and-set against current
                    // fails and the loop runs again.
                    images = CollectionsKt.b0((Collection) ((PostReplyViewModel.UiState) modifyImages.getValue()).images);
                    // Throws IndexOutOfBoundsException when the position is outside the list. For
                    // example, position 3 is out of range in a list of three images.
                    images.set(position, new app.image.ImageFile(0));
                } while (!modifyImages.compareAndSet(current, PostReplyViewModel.UiState.copy(v, false, false, null, null, null, images, false, 1535)));
                return Unit.INSTANCE;
            }
        }
    }
}
