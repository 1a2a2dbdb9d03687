/*
 * Packs thirty small callbacks into one Function2: the int `arity` picks a branch in invoke, and
 * `receiver` and `receiver2` hold the two values that branch uses. Most branches treat the first
 * argument as a Composer and call one composable with both receivers. They pass the int from
 * androidx.compose.runtime.a_2.D(1) as that composable's last argument. Branches 13, 18, 24, 26
 * and 28 take an AppException and an ErrorSnackbarAction and show an error snackbar on a
 * ComposeCoordinatorBinding root for a fragment, while branch 22 forwards two values to a callback
 * and may vibrate. Every branch returns Unit.INSTANCE.
 */
package app.compose.content;

import android.os.Build;
import android.os.Vibrator;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.clinic.ClinicListItem;
import app.compose.card.ClinicalNewsCardKt;
import app.compose.card.ConferenceCardKt;
import app.compose.card.IxnenixCardKt;
import app.compose.card.JournalCardKt;
import app.compose.card.ReportCardKt;
import app.compose.card.TopicCardKt;
import app.binding.ComposeCoordinatorBinding;
import app.discover.content.DiscoverClinicalNewsContent;
import app.discover.content.DiscoverCommunityContent;
import app.discover.content.DiscoverConferenceContent;
import app.discover.content.DiscoverIxnenixContent;
import app.discover.content.DiscoverJournalContent;
import app.discover.content.DiscoverLifestyleContent;
import app.discover.content.DiscoverLocalNewsContent;
import app.discover.content.DiscoverReportContent;
import app.discover.content.DiscoverSeriesContent;
import app.discover.content.DiscoverTopicContent;
import app.discover.content.DiscoverTriviaContent;
import app.fenvozo.summary.FenvoZoBrowsingHistory;
import app.lifestyle.top.LifestyleLatestArticle;
import app.valvaro.CareerComponentsKt;
import career.model.CareerListItem;

import com.m3.app.android.domain.jalbetec.model.JalbeTecListItem;
import com.m3.app.android.domain.chiken.model.ChikenListItem;
import com.m3.app.android.domain.common.AppException;
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPosition;
import com.m3.app.android.feature.career.top.CareerTopFragment;
import com.m3.app.android.feature.career.top.JobPositionRowKt;
import com.m3.app.android.feature.jalbetec.top.JalbeTecTopContract;
import com.m3.app.android.feature.jalbetec.top.JalbeTecTopScreenKt;
import com.m3.app.android.feature.chiken.top.ChikenCardKt;
import com.m3.app.android.feature.chiken.top.ChikenTopFragment;
import com.m3.app.android.feature.clinic.top.ClinicItemKt;
import com.m3.app.android.feature.clinic.top.ClinicTopScreenKt;
import com.m3.app.android.feature.clinic.top.ClinicTopViewModel;
import com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist.ShortcutListScreenKt;
import com.m3.app.android.feature.common.compose.ext.LazyListStateExtKt;
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction;
import com.m3.app.android.feature.common.ext.ErrorSnackbarExtKt;
import com.m3.app.android.feature.discover.top.DiscoverTopFragment;
import com.m3.app.android.feature.fenvozo.search.FenvoZoSearchHistoryItemKt;
import com.m3.app.android.feature.fenvozo.top.TopFragment;
import com.m3.app.android.feature.alrabex.AlraBexScreenKt;
import com.m3.app.android.feature.alrabex.AlraBexViewModel;
import com.m3.app.android.feature.enquete.top.EnqueteTopFragment;
import com.m3.app.android.feature.lifestyle.detail.LatestArticleItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * All three fields are final, so one instance runs the same branch on each invoke; a receiver
 * whose runtime type doesn't match its branch's cast fails with ClassCastException only when
 * invoke runs, not when the object is built.
 */
public final class ComposeLambda2 implements Function2 {
    /**
     * Branch selector for the switch in invoke: 0 to 28 pick a named case, and any other value,
     * negative ones included, falls to the default LatestArticleItem branch.
     */
    public final int arity;
    /**
     * Expected type depends on the branch, e.g. a content item for cases 0 to 10, a fragment for
     * the snackbar cases, and a Function0 or Function2 for cases 21, 22 and 27.
     */
    public final Object receiver;
    /**
     * Usually the Modifier or callback handed to the composable; for the snackbar cases it is the
     * view binding, and for case 22 a Vibrator that may be null.
     */
    public final Object receiver2;

    /**
     * Stores the selector and both receivers as given; the constructor below takes the same values
     * in another order.
     */
    public ComposeLambda2(int changed, int arity, Object receiver, Object receiver2) {
        this.arity = arity;
        this.receiver = receiver;
        this.receiver2 = receiver2;
    }

    /**
     * Composable branches cast only the first argument, to Composer, and never read the second,
     * while the snackbar branches and case 22 read both.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        // Dispatch uses the selector alone, not the argument types, so callers must pass what this
        // instance's branch expects, e.g. a Composer for case 0 but an AppException for case 13.
        switch (this.arity) {
            case 0: {
                Composer composer = (Composer) first;
                // Every composable branch repeats this a_2.D(1) call, and its result, not the
                // unread second argument, becomes the last parameter of the called composable.
                int changed = androidx.compose.runtime.a_2.D(1);
                // Resolves to the DiscoverCommunityContent overload of render in ContentBlock.kt,
                // which draws the item as an article card.
                ContentBlockKt.render((DiscoverCommunityContent) this.receiver, (Modifier.Companion) this.receiver2,
                        composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                LifestyleContentKt.render((DiscoverLifestyleContent) this.receiver, (Modifier.Companion) this.receiver2,
                        composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                LocalNewsContentKt.render((DiscoverLocalNewsContent) this.receiver,
                        (Modifier.Companion) this.receiver2, composer, changed);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                SeriesContentKt.render((DiscoverSeriesContent) this.receiver, (Modifier.Companion) this.receiver2,
                        composer, changed);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                // Unlike its neighbours, this branch casts receiver2 to Modifier rather than
                // Modifier.Companion, so any Modifier chain is accepted here.
                TriviaContentKt.render((DiscoverTriviaContent) this.receiver, (Modifier) this.receiver2, composer,
                        changed);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                JournalCardKt.render((DiscoverJournalContent) this.receiver, (Modifier.Companion) this.receiver2,
                        composer, changed);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                ConferenceCardKt.render((DiscoverConferenceContent) this.receiver, (Modifier.Companion) this.receiver2,
                        composer, changed);
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                ClinicalNewsCardKt.render((DiscoverClinicalNewsContent) this.receiver,
                        (Modifier.Companion) this.receiver2, composer, changed);
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                ReportCardKt.render((DiscoverReportContent) this.receiver, (Modifier.Companion) this.receiver2,
                        composer, changed);
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                TopicCardKt.render((DiscoverTopicContent) this.receiver, (Modifier.Companion) this.receiver2,
                        composer, changed);
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                IxnenixCardKt.render((DiscoverIxnenixContent) this.receiver, (Modifier.Companion) this.receiver2,
                        composer, changed);
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                // Cases 11 and 12 both draw a job position with a Function0, but from different
                // item types: ValvaRoJobPosition here and CareerListItem.JobPosition below.
                CareerComponentsKt.drawJobPositionCard((ValvaRoJobPosition) this.receiver,
                        (Function0) this.receiver2, composer, changed);
                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                JobPositionRowKt.JobPositionRow((CareerListItem.JobPosition) this.receiver, (Function0) this.receiver2,
                        composer, changed);
                return Unit.INSTANCE;
            }
            case 13: {
                // Cases 18, 24, 26 and 28 repeat this snackbar shape and differ only in the
                // fragment type cast from receiver.
                AppException error = (AppException) first;
                ErrorSnackbarAction action = (ErrorSnackbarAction) second;
                // The root is fetched from the binding on each call, not at construction, so the
                // snackbar attaches to whatever root the binding returns at that moment.
                CoordinatorLayout root = ((ComposeCoordinatorBinding) this.receiver2).getRoot();
                ErrorSnackbarExtKt.showErrorSnackbar((CareerTopFragment) this.receiver, root, error, action);
                return Unit.INSTANCE;
            }
            case 14: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                // Cases 14 and 20 pass a whole screen state with a Function1, while 15, 16, 17 and
                // 19 pass one list item with a Function0.
                JalbeTecTopScreenKt.JalbeTecList((JalbeTecTopContract.State) this.receiver,
                        (Function1) this.receiver2, composer, changed);
                return Unit.INSTANCE;
            }
            case 15: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                JalbeTecTopScreenKt.JalbeTecItem((JalbeTecListItem) this.receiver,
                        (Function0) this.receiver2, composer, changed);
                return Unit.INSTANCE;
            }
            case 16: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                // The two ChikenListItem subtypes get different cards: TeikeiKigyouClinicalTrial
                // the detail card here, TeikeiKigyouClinicalResearch the compact card in case 17.
                ChikenCardKt.ChikenDetailCard((ChikenListItem.TeikeiKigyouClinicalTrial) this.receiver,
                        (Function0) this.receiver2, composer, changed);
                return Unit.INSTANCE;
            }
            case 17: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                ChikenCardKt.ChikenCompactCard((ChikenListItem.TeikeiKigyouClinicalResearch) this.receiver,
                        (Function0) this.receiver2, composer, changed);
                return Unit.INSTANCE;
            }
            case 18: {
                AppException error = (AppException) first;
                ErrorSnackbarAction action = (ErrorSnackbarAction) second;
                CoordinatorLayout root = ((ComposeCoordinatorBinding) this.receiver2).getRoot();
                ErrorSnackbarExtKt.showErrorSnackbar((ChikenTopFragment) this.receiver, root, error, action);
                return Unit.INSTANCE;
            }
            case 19: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                ClinicItemKt.ClinicItem((ClinicListItem) this.receiver, (Function0) this.receiver2, composer, changed);
                return Unit.INSTANCE;
            }
            case 20: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                ClinicTopScreenKt.ClinicList((ClinicTopViewModel.UiState) this.receiver, (Function1) this.receiver2,
                        composer, changed);
                return Unit.INSTANCE;
            }
            case 21: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                // The receivers are swapped relative to the content branches: receiver holds the
                // Function0 and receiver2 the Modifier.Companion.
                ShortcutListScreenKt.SortButton((Function0) this.receiver, (Modifier.Companion) this.receiver2,
                        composer, changed);
                return Unit.INSTANCE;
            }
            case 22: {
                // Both arguments must be org.burnoutcrew.reorderable.c_2 values; only their `a`
                // fields are read.
                org.burnoutcrew.reorderable.c_2 from = (org.burnoutcrew.reorderable.c_2) first;
                org.burnoutcrew.reorderable.c_2 to = (org.burnoutcrew.reorderable.c_2) second;
                // The callback in receiver runs before the vibration step, so if it throws, no
                // vibration happens.
                Integer fromIndex = from.a;
                Integer toIndex = to.a;
                ((Function2) this.receiver).invoke(fromIndex, toIndex);
                // Haptic feedback after moving an item, only on API 29 and above
                if (Build.VERSION.SDK_INT >= 29) {
                    // receiver2 is cast only on API 29 and above; a null Vibrator passes the cast
                    // and the check below skips it, so the move still happens without vibration.
                    Vibrator vibrator = (Vibrator) this.receiver2;
                    if (vibrator != null) {
                        vibrator.vibrate(androidx.core.view.S_2.g());
                    }
                }
                return Unit.INSTANCE;
            }
            case 23: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                LazyListStateExtKt.onReachLastItem((LazyListState) this.receiver, (Function0) this.receiver2,
                        composer, changed);
                return Unit.INSTANCE;
            }
            case 24: {
                AppException error = (AppException) first;
                ErrorSnackbarAction action = (ErrorSnackbarAction) second;
                CoordinatorLayout root = ((ComposeCoordinatorBinding) this.receiver2).getRoot();
                ErrorSnackbarExtKt.showErrorSnackbar((DiscoverTopFragment) this.receiver, root, error, action);
                return Unit.INSTANCE;
            }
            case 25: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                FenvoZoSearchHistoryItemKt.FenvoZoSearchHistoryItem((FenvoZoBrowsingHistory) this.receiver,
                        (Function0) this.receiver2, composer, changed);
                return Unit.INSTANCE;
            }
            case 26: {
                AppException error = (AppException) first;
                ErrorSnackbarAction action = (ErrorSnackbarAction) second;
                CoordinatorLayout root = ((ComposeCoordinatorBinding) this.receiver2).getRoot();
                ErrorSnackbarExtKt.showErrorSnackbar((TopFragment) this.receiver, root, error, action);
                return Unit.INSTANCE;
            }
            case 27: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                // Case 27 passes a Function2 and a view model rather than the item-then-callback
                // pair used by most branches.
                AlraBexScreenKt.AlraBexScreen((Function2) this.receiver, (AlraBexViewModel) this.receiver2,
                        composer, changed);
                return Unit.INSTANCE;
            }
            case 28: {
                AppException error = (AppException) first;
                ErrorSnackbarAction action = (ErrorSnackbarAction) second;
                CoordinatorLayout root = ((ComposeCoordinatorBinding) this.receiver2).getRoot();
                ErrorSnackbarExtKt.showErrorSnackbar((EnqueteTopFragment) this.receiver, root, error, action);
                return Unit.INSTANCE;
            }
            // Any selector outside 0 to 28 lands here and expects a LifestyleLatestArticle and a
            // Function0, so a stray selector with other receivers fails at the cast.
            default: {
                Composer composer = (Composer) first;
                int changed = androidx.compose.runtime.a_2.D(1);
                LatestArticleItemKt.LatestArticleItem((LifestyleLatestArticle) this.receiver,
                        (Function0) this.receiver2, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Takes the first receiver before the selector; the two constructors are told apart by
     * parameter count, four against three.
     */
    public ComposeLambda2(Object receiver, int arity, Object receiver2) {
        this.arity = arity;
        this.receiver = receiver;
        this.receiver2 = receiver2;
    }
}
