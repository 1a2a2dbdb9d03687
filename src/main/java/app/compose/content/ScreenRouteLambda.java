/*
 * Holds four untyped slots plus a classId. When invoked with a Composer, it passes the slots to
 * one of 23 screen or row composables chosen by classId. Three constructors fix classId at 2, 10
 * or 15, and the others take it from their last int. The constructors differ in which slot each
 * argument lands in. invoke casts the slots back to the types its case needs, so a mismatch
 * between classId and the stored types surfaces as a ClassCastException only when invoked, never
 * at construction.
 */
package app.compose.content;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.m3.app.android.domain.customizearea.CustomizeArea;
import com.m3.app.android.domain.lifestyle.model.LifestyleListItem;
import com.m3.app.android.domain.news.model.NewsListItem;
import com.m3.app.android.domain.user.User;
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceStatus;
import com.m3.app.android.domain.telvanor.model.TelvanorListItem;
import com.m3.app.android.feature.jalbetec.top.JalbeTecTopContract;
import com.m3.app.android.feature.jalbetec.top.JalbeTecTopScreenKt;
import com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist.ShortcutListScreenKt;
import com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist.ShortcutListViewModel;
import com.m3.app.android.feature.fenvozo.search.FenvoZoSearchScreenKt;
import com.m3.app.android.feature.alrabex.section.SectionComposables;
import com.m3.app.android.feature.lifestyle.top.LifestyleItemKt;
import com.m3.app.android.feature.lounge.groupjoinrequest.LoungeGroupJoinRequestScreenKt;
import com.m3.app.android.feature.lounge.groupjoinrequest.LoungeGroupJoinRequestViewModel;
import com.m3.app.android.feature.lounge.grouplist.LoungeGroupListScreenKt;
import com.m3.app.android.feature.lounge.grouplist.LoungeGroupListViewModel;
import com.m3.app.android.feature.lounge.termsofservice.LoungeTermsOfServiceScreenKt;
import com.m3.app.android.feature.lounge.termsofservice.UiState;
import com.m3.app.android.feature.lounge.topic.LoungeTopicScreenKt;
import com.m3.app.android.feature.lounge.topic.LoungeTopicViewModel;
import com.m3.app.android.feature.onepointdetail.detail.CustomizeAreaItemKt;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpFormsKt;
import com.m3.app.android.feature.pharmacisttop.section.PharmacistTopSections;
import com.m3.app.android.feature.cytevan.top.topcategory.TopCategoryKt;
import com.m3.app.android.feature.search.SearchScreenKt;
import com.m3.app.android.feature.search.SearchViewModel;
import com.m3.app.android.feature.select.top.SelectTopScreenKt;
import com.m3.app.android.feature.select.top.SelectTopViewModel;
import com.m3.app.feature.telvanor.detail.TelvanorDetailScreenKt;
import com.m3.app.feature.telvanor.detail.TelvanorDetailViewModel;
import com.m3.app.feature.telvanor.top.ItemRowKt;

import app.broadcast.ui.BroadcastStatusKt;
import app.ui.components.HistoryRow;
import loungetopic.LoungeTopicCallbacks;
import newsthumbnail.NewsThumbnailUrlBuilder;
import domain.pharmacisttop.model.MitaRoArticle;
import app.cytevan.CyteVanTopCategory;
import searchcondition.SearchConditionItem;
import app.ui.section.LifestyleComposables;
import app.ui.section.NewsListKt;
import thumbnail.ThumbnailUrlBuilder;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenRouteLambda implements Function2 {
    // Selects which screen composable invoke() calls with the four captured values.
    public final int classId;
    /**
     * The slots are typed Object so that one class can carry the arguments for any case, and their
     * meaning depends entirely on classId. For example, first is a CustomizeArea in cases 0 and 10
     * but a List in cases 3, 4 and 12.
     */
    public final Object fourth;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes classId 15. Case 15 reads second, first, third, fourth, which is this constructor's
     * own parameter order: the Function0, the two Function1 values, then the SearchViewModel.
     */
    public ScreenRouteLambda(Function0 function0, Function1 function1, Function1 function12, SearchViewModel searchViewModel, int i) {
        this.classId = 15;
        this.second = function0;
        this.first = function1;
        this.third = function12;
        this.fourth = searchViewModel;
    }

    /**
     * The general form: arguments go to first through fourth in order and i2 becomes classId. This
     * slot order matches how cases 0, 1, 3, 4, 6, 7, 9, 12 to 14, 16 to 19 and the default read
     * their arguments.
     */
    public ScreenRouteLambda(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2) {
        this.classId = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * Puts the second argument in third and the Function0 in second, so the parameter order
     * matches the order cases 5 and 11 read the slots. For LifestyleItem that means the thumbnail
     * builder before the Function0.
     */
    public ScreenRouteLambda(Object obj, Object obj2, Function0 function0, Object obj3, int i, int i2) {
        this.classId = i2;
        this.first = obj;
        this.third = obj2;
        this.second = function0;
        this.fourth = obj3;
    }

    /**
     * Puts the second argument in fourth and the two Function0 values in second and third. The
     * resulting order (first, fourth, second, third) is the one cases 8, 20 and 21 use when they
     * pass the slots on.
     */
    public ScreenRouteLambda(Object obj, Object obj2, Function0 function0, Function0 function02, int i, int i2) {
        this.classId = i2;
        this.first = obj;
        this.fourth = obj2;
        this.second = function0;
        this.third = function02;
    }

    /**
     * Fixes classId 10. The Modifier goes to fourth and the CustomizeArea to first, and case 10
     * passes them back in this same order, Modifier leading.
     */
    public ScreenRouteLambda(Modifier modifier, CustomizeArea customizeArea, Function1 function1, Function1 function12, int i) {
        this.classId = 10;
        this.fourth = modifier;
        this.first = customizeArea;
        this.second = function1;
        this.third = function12;
    }

    /**
     * Fixes classId 2. Case 2 reads second, third, first, fourth, which again equals this
     * constructor's parameter order.
     */
    public ScreenRouteLambda(Function0 function0, Function0 function02, Modifier.Companion companion, ShortcutListViewModel shortcutListViewModel, int i) {
        this.classId = 2;
        this.second = function0;
        this.third = function02;
        this.first = companion;
        this.fourth = shortcutListViewModel;
    }

    /**
     * The first argument is cast to Composer. The second is unboxed and discarded, so a null or
     * non-Integer there throws before any slot is read. Each branch returns Unit.INSTANCE after
     * its single composable call.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            // Case 0 takes a Modifier from fourth and two Function0 callbacks. Case 10 also
            // renders a CustomizeArea but expects Function1 callbacks and the Modifier first, so
            // the two ids cannot share stored values.
            case 0:
                CustomizeAreaCardKt.CustomizeAreaCard((CustomizeArea) this.first, (Function0) this.second, (Function0) this.third, (Modifier) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Cases 1, 6, 7 and 16 share one shape: a screen-level object in first, callbacks in
            // second and third, and a Function2 in fourth.
            case 1:
                JalbeTecTopScreenKt.JalbeTecTopScreen((JalbeTecTopContract) this.first, (Function1) this.second, (Function1) this.third, (Function2) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                ShortcutListScreenKt.ShortcutListRoute((Function0) this.second, (Function0) this.third, (Modifier.Companion) this.first, (ShortcutListViewModel) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                FenvoZoSearchScreenKt.BrowsingHistoryAndCategories((List) this.first, (List) this.second, (Function1) this.third, (Function1) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                SectionComposables.JobPositionsSection((List) this.first, (Function0) this.second, (Function0) this.third, (Function1) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Case 5 reads its thumbnail builder from third and an Integer from fourth. Case 20
            // renders the same LifestyleListItem type but takes its builder from fourth, so slot
            // positions are not interchangeable between the two.
            case 5:
                LifestyleItemKt.LifestyleItem((LifestyleListItem) this.first, (ThumbnailUrlBuilder) this.third, (Function0) this.second, (Integer) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 6:
                LoungeGroupJoinRequestScreenKt.LoungeGroupJoinRequestScreen((LoungeGroupJoinRequestViewModel) this.first, (Function0) this.second, (Function1) this.third, (Function2) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 7:
                LoungeGroupListScreenKt.LoungeGroupListScreen((LoungeGroupListViewModel) this.first, (Function0) this.second, (Function1) this.third, (Function2) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Case 8 passes fourth ahead of second and third, the slot order that the constructor
            // taking two Function0 values produces.
            case 8:
                LoungeTermsOfServiceScreenKt.LoungeTermsOfServiceContent((UiState) this.first, (Function1) this.fourth, (Function0) this.second, (Function0) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 9:
                LoungeTopicScreenKt.LoungeTopicScreen((LoungeTopicViewModel) this.first, (Function0) this.second, (Function2) this.third, (LoungeTopicCallbacks) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 10:
                CustomizeAreaItemKt.CustomizeAreaItem((Modifier) this.fourth, (CustomizeArea) this.first, (Function1) this.second, (Function1) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // The cast to ArrayList rejects any other List implementation stored in first,
            // although cases 3, 4 and 12 accept any List.
            case 11:
                PremiumLpFormsKt.dropDownMenu((ArrayList) this.first, (String) this.third, (Function0) this.second, (Function1) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Cases 12 and 13 both use PharmacistTopSections. Case 12 takes a List with Function1
            // callbacks, and case 13 a single MitaRoArticle with Function0 callbacks.
            case 12:
                PharmacistTopSections.renderQuizList((List) this.first, (Function1) this.second, (Function1) this.third, (Modifier) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 13:
                PharmacistTopSections.renderArticleItem((MitaRoArticle) this.first, (Function0) this.second, (Function0) this.third, (Modifier) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 14:
                TopCategoryKt.TopCategoryList((CyteVanTopCategory) this.first, (User) this.second, (Function1) this.third, (LazyListState) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 15:
                SearchScreenKt.SearchScreen((Function0) this.second, (Function1) this.first, (Function1) this.third, (SearchViewModel) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 16:
                SelectTopScreenKt.SelectTopScreen((SelectTopViewModel) this.first, (Function1) this.second, (Function1) this.third, (Function2) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 17:
                TelvanorDetailScreenKt.TelvanorDetailScreen((TelvanorDetailViewModel) this.first, (Function0) this.second, (Function1) this.third, (Function1) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 18:
                ItemRowKt.ItemRow((TelvanorListItem) this.first, (Function0) this.second, (Function0) this.third, (Modifier.Companion) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 19:
                HistoryRow.HistoryItem((SearchConditionItem) this.first, (Function0) this.second, (Function0) this.third, (Modifier.Companion) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Cases 20 and 21 are the only branches that pass 65 to updateChangedFlags rather than
            // 1.
            case 20:
                LifestyleComposables.LifestyleItemCard((LifestyleListItem) this.first, (ThumbnailUrlBuilder) this.fourth, (Function0) this.second, (Function0) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(65));
                return Unit.INSTANCE;
            case 21:
                NewsListKt.NewsItemRow((NewsListItem) this.first, (NewsThumbnailUrlBuilder) this.fourth, (Function0) this.second, (Function0) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(65));
                return Unit.INSTANCE;
            // Every classId outside 0 to 21, negatives included, lands here. The slots are then
            // read as a TelvanorConferenceStatus, two ZonedDateTime values and a
            // Modifier.Companion, and any other stored types throw ClassCastException.
            default:
                BroadcastStatusKt.showStatus((TelvanorConferenceStatus) this.first, (ZonedDateTime) this.second, (ZonedDateTime) this.third, (Modifier.Companion) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
