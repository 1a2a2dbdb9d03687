/*
 * Empties one image slot on the topic screen. It builds a new images list from the current
 * UiState, puts a fresh ImageFile(0) at the stored index, and swaps the list in with
 * compare-and-set. The whole step repeats until no other writer has changed the state in between.
 */
package com.m3.app.android.feature.conference.posttopic;

import java.util.ArrayList;
import java.util.Collection;

import app.image.ImageFile;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlowImpl;

public final class PostTopicClearItemAction implements Function0 {
    public final PostTopicActivity activity;
    public final int index;

    public PostTopicClearItemAction(PostTopicActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        PostTopicViewModel viewModel = this.activity.getViewModel();
        int i = this.index;
        StateFlowImpl stateFlow = viewModel.state;
        // Replace the image at the index with an empty one, retrying until the compare-and-set wins.
        while (true) {
            Object obj = stateFlow.getValue();
            ArrayList modifiedList = CollectionsKt.b0((Collection) ((PostTopicViewModel.UiState) stateFlow.getValue()).images);
            // A new ImageFile is made on each attempt, so a retry does not reuse an object from an
            // attempt that lost.
            ImageFile newInstance = new ImageFile(0);
            // set throws IndexOutOfBoundsException when the index is outside the list; for
            // example, index 3 on a list of three images.
            modifiedList.set(i, newInstance);
            if (stateFlow.compareAndSet(obj, PostTopicViewModel.UiState.copy((PostTopicViewModel.UiState) obj, false, false, null, null, null, null, null, null, null, null, modifiedList, false, false, 14335))) {
                // Function0 must return a value, so Unit stands in for no result.
                return Unit.INSTANCE;
            }
        }
    }
}
