/*
 * A single Function2 class that repeats one of three screen composables, chosen by screenKind: 0
 * calls DailyMissionRoute, 1 calls ElvaRexDetailPager, and 2 or any other value calls NewsArticle.
 * Each constructor fixes the kind. The fields are untyped slots shared by the three cases, so
 * callback, content and viewModel hold different types for each kind and are cast back on every
 * invoke. The incoming int flag is unboxed but discarded, and every branch passes a_2.D(1)
 * instead.
 */
package unnamed;

import com.m3.app.android.domain.news.model.NewsDetailParameter;
import com.m3.app.android.feature.dailymission.DailyMissionViewModel;
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewModel;
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewsKt;
import com.m3.app.android.feature.news.detail.NewsArticleKt;
import com.m3.app.android.feature.news.detail.NewsArticleViewModelImpl;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    /**
     * Holds a Function1 for kind 0, an ElvaRexDetailViewModel.State for kind 1 and a Function2 for
     * kind 2.
     */
    public final Object callback;
    /**
     * Holds a Function0 for kinds 0 and 1 and a NewsDetailParameter for kind 2.
     */
    public final Object content;
    public final Function1 onAction;
    public final Function1 onClose;
    public final Function1 onEvent;
    public final Function1 onNavigate;
    public final Function1 onOpen;
    public final Function1 onRetry;
    /**
     * Set by whichever constructor ran and never changed afterwards; it selects the branch in
     * invokeScreen.
     */
    public final int screenKind;
    /**
     * Holds a DailyMissionViewModel for kind 0, an androidx.compose.ui.h_2 value for kind 1 and a
     * NewsArticleViewModelImpl for kind 2.
     */
    public final Object viewModel;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object rawComposer, Object changed) {
        invokeScreen(rawComposer, changed);
        return Unit.a;
    }

    private void invokeScreen(Object rawComposer, Object changed) {
        // The casts below succeed only because each constructor stored matching types; a
        // mismatched slot would throw ClassCastException here, not at construction.
        switch (this.screenKind) {
            case 0:
                Composer composer = (Composer) rawComposer;
                ((Integer) changed).intValue();
                // Example: for kind 0, content is cast to Function0 and callback to Function1, and
                // callback goes eighth, right after onNavigate.
                DailyMissionScreenKt.DailyMissionRoute((Function0) this.content, this.onEvent, this.onAction, this.onOpen, this.onClose, this.onRetry, this.onNavigate, (Function1) this.callback, (DailyMissionViewModel) this.viewModel, composer, androidx.compose.runtime.a_2.D(1));
                return;
            case 1:
                Composer composer2 = (Composer) rawComposer;
                ((Integer) changed).intValue();
                // Kind 1 reorders the slots: the state from callback and the h_2 value from
                // viewModel lead the list, and content comes last.
                ElvaRexDetailViewsKt.ElvaRexDetailPager((ElvaRexDetailViewModel.State) this.callback, (androidx.compose.ui.h_2) this.viewModel, this.onEvent, this.onAction, this.onOpen, this.onClose, this.onRetry, this.onNavigate, (Function0) this.content, composer2, androidx.compose.runtime.a_2.D(1));
                return;
            default:
                Composer composer3 = (Composer) rawComposer;
                ((Integer) changed).intValue();
                // For kind 2, callback precedes onNavigate, unlike kind 0, to match the parameter
                // order of NewsArticle.
                NewsArticleKt.NewsArticle((NewsDetailParameter) this.content, this.onEvent, this.onAction, this.onOpen, this.onClose, this.onRetry, (Function2) this.callback, this.onNavigate, (NewsArticleViewModelImpl) this.viewModel, composer3, androidx.compose.runtime.a_2.D(1));
                return;
        }
    }

    public ScreenContentLambda(Function0 content, Function1 onEvent, Function1 onAction, Function1 onOpen, Function1 onClose, Function1 onRetry, Function1 onNavigate, Function1 callback, DailyMissionViewModel viewModel, int flags) {
        this.content = content;
        this.onEvent = onEvent;
        this.onAction = onAction;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onRetry = onRetry;
        this.onNavigate = onNavigate;
        this.callback = callback;
        this.viewModel = viewModel;
        this.screenKind = 0;
    }

    /**
     * In this constructor callback receives the state and viewModel receives the h_2 value, so
     * field names do not describe their contents for kind 1.
     */
    public ScreenContentLambda(ElvaRexDetailViewModel.State state, androidx.compose.ui.h_2 uiValue, Function1 onEvent, Function1 onAction, Function1 onOpen, Function1 onClose, Function1 onRetry, Function1 onNavigate, Function0 content, int flags) {
        this.callback = state;
        this.viewModel = uiValue;
        this.onEvent = onEvent;
        this.onAction = onAction;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onRetry = onRetry;
        this.onNavigate = onNavigate;
        this.content = content;
        this.screenKind = 1;
    }

    /**
     * The kind 2 constructor stores a Function2 in callback, which the default branch casts back
     * to Function2.
     */
    public ScreenContentLambda(NewsDetailParameter content, Function1 onEvent, Function1 onAction, Function1 onOpen, Function1 onClose, Function1 onRetry, Function2 callback, Function1 onNavigate, NewsArticleViewModelImpl viewModel, int flags) {
        this.content = content;
        this.onEvent = onEvent;
        this.onAction = onAction;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onRetry = onRetry;
        this.callback = callback;
        this.onNavigate = onNavigate;
        this.viewModel = viewModel;
        this.screenKind = 2;
    }
}
