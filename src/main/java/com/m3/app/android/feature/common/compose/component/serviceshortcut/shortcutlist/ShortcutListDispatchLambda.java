/*
 * Packs the arguments of eleven different composable calls into three untyped slots and replays
 * the selected call when invoked with a Composer and an Integer. The caller picks the target
 * through switchId: 0 to 9 each name one composable, and any other value falls through to the
 * common modal. invoke casts arg0, arg1 and arg2 back to the types that target needs, so a new
 * call site must put objects of exactly those types in the matching slots, or the cast fails at
 * invocation rather than at construction. The two constructors differ in which slot receives the
 * function argument.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist;

import com.m3.app.android.feature.dailymission.component.MilestoneBonusKt;
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailKt;
import com.m3.app.android.feature.lounge.topic.LoungeTopicScreenKt;
import com.m3.app.android.feature.lounge.topic.LoungeTopicUiState;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpFirstStepScreenKt;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpFirstStepViewModel;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionAreaScreenKt;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionAreaViewModel;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionCityScreenKt;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionCityViewModel;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionPrefectureScreenKt;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionPrefectureViewModel;
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistComposables;
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityListItem;
import com.m3.app.android.domain.modal.CommonModalContent;

import dailymission.DailyMissionMilestoneBonus;

import modal.CommonModalKt;
import app.article.view.IconMessageKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ui.LazyItemContent;

public final class ShortcutListDispatchLambda implements Function2 {
    /**
     * No range check: values 0 through 9 select a case, and every other value, negative ones
     * included, selects the CommonModal branch.
     */
    public final int switchId;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    /**
     * Flag bits supplied by the caller; each branch sets bit 0 on them before passing them on.
     */
    public final int changedFlags;

    /**
     * Stores the arguments by position, so the caller must already have them in the slot order
     * that the chosen case reads.
     */
    public ShortcutListDispatchLambda(Object arg0, Object arg1, Object arg2, int changedFlags, int switchId) {
        this.switchId = switchId;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composerArg, Object changedArg) {
        int switchId = this.switchId;
        // Both casts run before the switch, so a non-Composer or non-Integer argument fails in
        // every case alike; no branch reads the Integer's value.
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (switchId) {
            case 0: {
                changed.intValue();
                // Bit 0 is forced on: stored flags of 0 become 1 and 8 become 9.
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                ShortcutListScreenKt.ShortcutListScreenSuccess((ShortcutListState.Success) this.arg0, (Function1) this.arg1, (Function0) this.arg2, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                changed.getClass();
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                Function0 onClick = (Function0) this.arg2;
                // This case accepts only Modifier.Companion in arg1; any other Modifier fails the
                // cast.
                Modifier.Companion modifier = (Modifier.Companion) this.arg1;
                MilestoneBonusKt.MilestoneBonus((DailyMissionMilestoneBonus) this.arg0, onClick, modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                changed.getClass();
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                LifestyleDetailKt.ItemList((ArrayList) this.arg0, (Function1) this.arg1, (Function0) this.arg2, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                changed.getClass();
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                Function0 onClick = (Function0) this.arg2;
                LazyItemContent content = (LazyItemContent) this.arg1;
                LoungeTopicScreenKt.LoungeTopicScreen((LoungeTopicUiState) this.arg0, onClick, content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                changed.intValue();
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                // Slot order and call order differ here: arg2 is passed as the second parameter
                // and arg1 as the third. Case 6 does the same.
                PremiumLpFirstStepScreenKt.PremiumLpFirstStepScreen((PremiumLpFirstStepViewModel) this.arg0, (Function0) this.arg2, (Function1) this.arg1, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                changed.intValue();
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                // Both callbacks are Function1 here, so swapping arg1 and arg2 at construction
                // would not fail a cast but would send each callback to the other's parameter;
                // case 7 has the same shape.
                SearchConditionAreaScreenKt.SearchConditionAreaScreen((SearchConditionAreaViewModel) this.arg0, (Function1) this.arg1, (Function1) this.arg2, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                changed.intValue();
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                SearchConditionCityScreenKt.SearchConditionCityScreen((SearchConditionCityViewModel) this.arg0, (Function0) this.arg2, (Function1) this.arg1, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 7: {
                changed.intValue();
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                SearchConditionPrefectureScreenKt.SearchConditionPrefectureScreen((SearchConditionPrefectureViewModel) this.arg0, (Function1) this.arg1, (Function1) this.arg2, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 8: {
                changed.getClass();
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                // arg1 is cast to Integer, not unboxed, so a null count reaches ListItem
                // unchanged.
                Integer count = (Integer) this.arg1;
                Function0 onClick = (Function0) this.arg2;
                PharmacistComposables.ListItem((PharmacistCommunityListItem) this.arg0, count, onClick, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 9: {
                changed.getClass();
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                String message = (String) this.arg1;
                Modifier modifier = (Modifier) this.arg2;
                // arg0 holds a Function2 in this case rather than a data object and is passed on
                // unchanged.
                IconMessageKt.IconMessage((Function2) this.arg0, message, modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                // Reached for switchId 10 and every other value outside 0 to 9.
                changed.getClass();
                int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                Function0 onClick = (Function0) this.arg2;
                Modifier modifier = (Modifier) this.arg1;
                CommonModalKt.CommonModal((CommonModalContent) this.arg0, onClick, modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Takes the function second but stores it in arg2, and puts the third argument in arg1. For
     * example, (content, onClick, modifier, flags, 10) yields arg1 = modifier and arg2 = onClick,
     * which is exactly what the default case casts.
     */
    public ShortcutListDispatchLambda(Object arg0, Function0 function, Object arg1, int changedFlags, int switchId) {
        this.switchId = switchId;
        this.arg0 = arg0;
        this.arg2 = function;
        this.arg1 = arg1;
        this.changedFlags = changedFlags;
    }
}
