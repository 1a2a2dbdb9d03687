/*
 * Bundles the arguments for the MitaRoArticle composable so it can be called later as a
 * two-argument function. The constructor captures the index, the callbacks and the view model.
 * invoke takes a Composer and an Integer, computes change flags, and passes everything back into
 * MitaRoArticleKt.MitaRoArticle. Both switch branches do identical work, so the stored switchId
 * does not change the outcome.
 */
package com.m3.app.android.feature.mitaro.detail;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MitaRoArticleContent implements Function2 {
    public final int switchId;
    public final int index;
    public final Function1 onArticleSelected;
    public final Function1 onFavoriteToggled;
    public final Function1 onShare;
    public final Function1 onPageChanged;
    public final Function0 onRetry;
    public final Function1 onNavigate;
    public final MitaRoArticleViewModelImpl viewModel;

    /**
     * Parameters map in order to index, onArticleSelected, onFavoriteToggled, onShare,
     * onPageChanged, onRetry, onNavigate and viewModel; switchId comes last, after an int that is
     * not kept.
     */
    public MitaRoArticleContent(int i, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function0 function0, Function1 function15, MitaRoArticleViewModelImpl mitaRoArticleViewModelImpl, int ignored, int switchId) {
        this.switchId = switchId;
        this.index = i;
        this.onArticleSelected = function1;
        this.onFavoriteToggled = function12;
        this.onShare = function13;
        this.onPageChanged = function14;
        this.onRetry = function0;
        this.onNavigate = function15;
        this.viewModel = mitaRoArticleViewModelImpl;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switchId) {
            case 0: {
                // obj must be a Composer and obj2 a non-null Integer; otherwise the cast or the
                // unboxing throws ClassCastException or NullPointerException.
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                int updateChangedFlags = androidx.compose.runtime.a_2.D(1);
                Function1 function1 = this.onNavigate;
                MitaRoArticleViewModelImpl mitaRoArticleViewModelImpl = this.viewModel;
                // Arguments are passed in the order they were captured, so any reordering of
                // MitaRoArticle's parameters must be mirrored here and in the constructor.
                MitaRoArticleKt.MitaRoArticle(this.index, this.onArticleSelected, this.onFavoriteToggled, this.onShare, this.onPageChanged, this.onRetry, function1, mitaRoArticleViewModelImpl, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            // Every switchId other than 0 lands here and repeats the same call with the same
            // captured arguments.
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                int updateChangedFlags = androidx.compose.runtime.a_2.D(1);
                Function1 function1 = this.onNavigate;
                MitaRoArticleViewModelImpl mitaRoArticleViewModelImpl = this.viewModel;
                MitaRoArticleKt.MitaRoArticle(this.index, this.onArticleSelected, this.onFavoriteToggled, this.onShare, this.onPageChanged, this.onRetry, function1, mitaRoArticleViewModelImpl, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
