/*
 * Holds a view-model object, a back callback, several item callbacks and a content object, and
 * when invoked with a Composer and an Integer passes them to one of three screen composables
 * chosen by mode. The first constructor fixes mode 2 and takes typed arguments, while the second
 * takes a caller-supplied mode with loosely typed viewModel, onSelect and content. Each branch
 * casts these to the types its composable needs, so a mode and arguments that disagree fail with
 * ClassCastException at invoke time.
 */
package com.m3.app.android.feature.m2plus.top;

import androidx.compose.runtime.Composer;

import com.m3.app.android.feature.mitaro.detail.MitaRoDetailScreenKt;
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailViewModel;
import com.m3.app.android.feature.quiz.result.QuestionResultsScreenKt;
import com.m3.app.android.feature.quiz.result.QuestionResultsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// The mode selects which screen composable this lambda draws; the shared fields are cast per mode.
public final class QuestionResultsContentSwitch implements Function2 {
    public final int mode;
    public final Object viewModel;
    public final Function0 onBack;
    /**
     * Mode 0 and the default branch cast this to Function0 and mode 1 casts it to Function1, so
     * what the caller stores must match the mode.
     */
    public final ja.f_2 onSelect;
    public final Function1 onItemClick;
    /**
     * Object because mode 0 and the default branch read it as a Function2 while mode 1 reads it as
     * androidx.compose.ui.h_2.
     */
    public final Object content;
    public final Function1 onBookmarkClick;
    public final Function1 onShare;
    public final Function1 onRetry;

    public QuestionResultsContentSwitch(QuestionResultsViewModel viewModel, Function0 onBack, Function0 onSelect,
            Function1 onItemClick, Function2 content, Function1 onBookmarkClick, Function1 onShare, Function1 onRetry,
            int flags) {
        // Mode 2 has no case label, so this constructor always lands in the default branch, which
        // calls QuestionResultsScreen.
        this.mode = 2;
        this.viewModel = viewModel;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onItemClick = onItemClick;
        this.content = content;
        this.onBookmarkClick = onBookmarkClick;
        this.onShare = onShare;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.mode) {
            case 0:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    int updatedFlags = androidx.compose.runtime.a_2.D(1);
                    Function0 onSelect = (Function0) this.onSelect;
                    Function2 content = (Function2) this.content;
                    // Here viewModel must be an M2PlusTopUiState, and the callbacks go in the
                    // order item, bookmark, share, retry, back, select, content.
                    M2PlusTopScreenKt.M2PlusTopContent((M2PlusTopUiState) viewModel, onItemClick, onBookmarkClick,
                            onShare, onRetry, onBack, onSelect, content, composer, updatedFlags);
                    return Unit.a;
                }
            case 1:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    int updatedFlags = androidx.compose.runtime.a_2.D(1);
                    Function1 onSelect = (Function1) this.onSelect;
                    androidx.compose.ui.h_2 content = (androidx.compose.ui.h_2) this.content;
                    // Same argument order as mode 0, but viewModel must be a
                    // MitaRoDetailViewModel.State.
                    MitaRoDetailScreenKt.MitaRoDetailPager(
                            (MitaRoDetailViewModel.State) viewModel, onItemClick, onBookmarkClick, onShare,
                            onRetry, onBack, onSelect, content, composer, updatedFlags);
                    return Unit.a;
                }
            default:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    int updatedFlags = androidx.compose.runtime.a_2.D(1);
                    // Unlike the other two branches, onBack comes right after the view model, and
                    // onItemClick and content sit between onSelect and onBookmarkClick.
                    QuestionResultsScreenKt.QuestionResultsScreen((QuestionResultsViewModel) viewModel, onBack,
                            (Function0) this.onSelect, onItemClick, (Function2) content, onBookmarkClick, onShare,
                            onRetry, composer, updatedFlags);
                    return Unit.a;
                }
        }
    }

    public QuestionResultsContentSwitch(Object viewModel, Function1 onItemClick, Function1 onBookmarkClick,
            Function1 onShare, Function1 onRetry, Function0 onBack, ja.f_2 onSelect, Object content, int flags,
            int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.onItemClick = onItemClick;
        this.onBookmarkClick = onBookmarkClick;
        this.onShare = onShare;
        this.onRetry = onRetry;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.content = content;
    }
}
