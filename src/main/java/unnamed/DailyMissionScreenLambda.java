/*
 * Holds the arguments of a DailyMissionScreenKt.DailyMissionContent call, whose state is the full
 * DailyMissionState rather than only its success case. It lets that call be repeated as a
 * Function2 of Composer and int. Each invoke forwards the same state and callbacks, together with
 * two flag words derived from the captured ones. The incoming int is ignored.
 */
package unnamed;

import com.m3.app.android.feature.dailymission.DailyMissionState;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DailyMissionScreenLambda implements Function2 {
    /**
     * Captured once in the constructor and never changed, so repeated invokes always start from
     * the same words.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final Function1 onAction;
    public final Function1 onCategoryClick;
    public final Function1 onEvent;
    public final Function1 onFilter;
    public final Function1 onItemClick;
    public final Function1 onMissionBanner;
    public final Function0 onNavigate;
    public final Function1 onPageChange;
    public final Function0 onRetry;
    public final Function1 onSearch;
    public final Function1 onSort;
    public final Function0 onStart;
    public final Function0 onStartAll;
    public final Function1 onTabClick;
    public final DailyMissionState state;

    public DailyMissionScreenLambda(DailyMissionState state, Function1 onEvent, Function1 onAction, Function0 onRetry, Function0 onStart, Function1 onItemClick, Function1 onCategoryClick, Function1 onTabClick, Function1 onMissionBanner, Function1 onFilter, Function1 onSort, Function0 onStartAll, Function1 onSearch, Function1 onPageChange, Function0 onNavigate, int changedFlags, int changedFlags2) {
        this.state = state;
        this.onEvent = onEvent;
        this.onAction = onAction;
        this.onRetry = onRetry;
        this.onStart = onStart;
        this.onItemClick = onItemClick;
        this.onCategoryClick = onCategoryClick;
        this.onTabClick = onTabClick;
        this.onMissionBanner = onMissionBanner;
        this.onFilter = onFilter;
        this.onSort = onSort;
        this.onStartAll = onStartAll;
        this.onSearch = onSearch;
        this.onPageChange = onPageChange;
        this.onNavigate = onNavigate;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // The unboxed int is dropped, and Unit.a satisfies the Object return type of Function2.
        invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.a;
    }

    private void invoke(Composer composer, int changed) {
        // Only the first word gets bit 0 set before a_2.D; for example 0 becomes 1, while the
        // second word is passed to a_2.D unaltered.
        int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
        int updatedFlags2 = androidx.compose.runtime.a_2.D(this.changedFlags2);
        // Calls the static DailyMissionScreenKt.DailyMissionContent, not the DailyMissionContent
        // class in this package. Function0 and Function1 arguments are interleaved in constructor
        // order, so any reordering must be made in both places.
        DailyMissionScreenKt.DailyMissionContent(this.state, this.onEvent, this.onAction, this.onRetry, this.onStart, this.onItemClick, this.onCategoryClick, this.onTabClick, this.onMissionBanner, this.onFilter, this.onSort, this.onStartAll, this.onSearch, this.onPageChange, this.onNavigate, composer, updatedFlags, updatedFlags2);
    }
}
