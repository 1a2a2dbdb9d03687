/*
 * Captures every argument of a DailyMissionScreenKt.DailyMissionLoadedContent call, so that the
 * call can be repeated later as a Function2 of Composer and int. Each invoke unboxes the Composer
 * and recomputes the two change-flag words from the stored ones. It then forwards the same success
 * state and callbacks in their original order. The int passed to invoke plays no part in the
 * result; only the captured flags are used.
 */
package unnamed;

import com.m3.app.android.feature.dailymission.DailyMissionState;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DailyMissionContent implements Function2 {
    /**
     * Flag words recorded when this object was built; they are never modified, and each invoke
     * derives new values from them.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final Function1 onAction;
    public final Function0 onBack;
    public final Function1 onCategoryClick;
    public final Function1 onEvent;
    public final Function0 onFailure;
    public final Function1 onFilter;
    public final Function1 onItemClick;
    public final Function1 onNavigate;
    public final Function1 onPageChange;
    public final Function0 onRetry;
    public final Function1 onSearch;
    public final Function1 onSort;
    public final Function1 onTabChange;
    public final DailyMissionState.SuccessState state;

    public DailyMissionContent(DailyMissionState.SuccessState state, Function1 onEvent, Function1 onAction, Function0 onFailure, Function0 onRetry, Function1 onItemClick, Function1 onCategoryClick, Function1 onTabChange, Function1 onSearch, Function1 onFilter, Function1 onSort, Function1 onPageChange, Function1 onNavigate, Function0 onBack, int changedFlags, int changedFlags2) {
        this.state = state;
        this.onEvent = onEvent;
        this.onAction = onAction;
        this.onFailure = onFailure;
        this.onRetry = onRetry;
        this.onItemClick = onItemClick;
        this.onCategoryClick = onCategoryClick;
        this.onTabChange = onTabChange;
        this.onSearch = onSearch;
        this.onFilter = onFilter;
        this.onSort = onSort;
        this.onPageChange = onPageChange;
        this.onNavigate = onNavigate;
        this.onBack = onBack;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // The boxed int is unboxed but not read by the private overload; Unit.a is returned
        // because Function2 must produce an Object.
        invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.a;
    }

    private void invoke(Composer composer, int changed) {
        // Bit 0 is forced on in the first word only before a_2.D (for example 6 becomes 7, while 7
        // stays 7); the second word goes in as stored.
        int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
        int updatedFlags2 = androidx.compose.runtime.a_2.D(this.changedFlags2);
        // The order must match DailyMissionLoadedContent's parameters exactly, because many
        // callbacks share the type Function1 and a swap would still compile.
        DailyMissionScreenKt.DailyMissionLoadedContent(this.state, this.onEvent, this.onAction, this.onFailure, this.onRetry, this.onItemClick, this.onCategoryClick, this.onTabChange, this.onSearch, this.onFilter, this.onSort, this.onPageChange, this.onNavigate, this.onBack, composer, updatedFlags, updatedFlags2);
    }
}
