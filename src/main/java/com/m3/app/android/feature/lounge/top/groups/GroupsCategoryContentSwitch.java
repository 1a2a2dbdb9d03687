/*
 * Packs a title, a click callback and a mode into a two-argument Kotlin function that, when
 * invoked with a Composer and an Integer, calls one of six composables with that title and
 * callback. Modes 0 to 4 each name one composable from the lounge, search-condition and quiz
 * screens, and any other value falls to AboutAppContent.ClickableItem. The Integer argument is
 * unboxed but its value is not passed on; each branch computes the composable's flags itself.
 */
package com.m3.app.android.feature.lounge.top.groups;

import androidx.compose.runtime.Composer;

import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionAreaScreenKt;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionPrefectureScreenKt;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionTopScreenKt;
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryUiKt;

import app.about.AboutAppContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// The mode selects which clickable text row this composable lambda draws.
public final class GroupsCategoryContentSwitch implements Function2 {
    /**
     * Final and set only by the constructor, so one instance always calls the same composable on
     * every invoke.
     */
    public final int mode;
    public final String title;
    public final Function0 onClick;

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int mode = this.mode;
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Example: mode 3 calls SearchConditionTopScreenKt.ClickableConditionRow, while 5 and -1
        // both reach the default branch.
        switch (mode) {
            case 0:
                {
                    int updatedFlags = androidx.compose.runtime.a_2.D(1);
                    GroupsCategoryContentKt.GroupTagText(title, onClick, composer, updatedFlags);
                    return Unit.a;
                }
            case 1:
                {
                    int updatedFlags = androidx.compose.runtime.a_2.D(1);
                    SearchConditionAreaScreenKt.SearchConditionAreaItem(title, onClick, composer, updatedFlags);
                    return Unit.a;
                }
            case 2:
                {
                    int updatedFlags = androidx.compose.runtime.a_2.D(1);
                    SearchConditionPrefectureScreenKt.PrefectureRow(title, onClick, composer, updatedFlags);
                    return Unit.a;
                }
            case 3:
                {
                    int updatedFlags = androidx.compose.runtime.a_2.D(1);
                    SearchConditionTopScreenKt.ClickableConditionRow(title, onClick, composer, updatedFlags);
                    return Unit.a;
                }
            case 4:
                {
                    // Mode 4 is the only branch that passes 7 to this helper; the other five
                    // branches pass 1.
                    int updatedFlags = androidx.compose.runtime.a_2.D(7);
                    TopCategoryUiKt.ActionText(title, onClick, composer, updatedFlags);
                    return Unit.a;
                }
            default:
                {
                    int updatedFlags = androidx.compose.runtime.a_2.D(1);
                    AboutAppContent.ClickableItem(title, onClick, composer, updatedFlags);
                    return Unit.a;
                }
        }
    }

    public GroupsCategoryContentSwitch(String title, Function0 onClick, int flags, int mode) {
        this.mode = mode;
        this.title = title;
        this.onClick = onClick;
    }
}
