/*
 * Declares the Kodein DI module for the Eop feature set, plus a long list of type-token classes
 * that name Eop types when binding or retrieving them. The module is a single value, built once
 * when EopFeature is first touched, from the init block returned by f_2(11); this file itself
 * writes no bind calls. Every token class implements TypeToken by delegating to generic<T>(),
 * which captures T at compile time, so the class keeps no state of its own. Tokens come in pairs,
 * a plain class and an Alt class, for each section, slot, tracker, logger, mapper, formatter and
 * feature type. A run of fifty-two classes that all report EopRepository follows the pairs.
 */
package app.eop.di2

import app.tracking.keys.EopRepository
import com.m3.app.shared.feature.eop.ChikenTracker
import com.m3.app.shared.feature.eop.FenvoZoTracker
import com.m3.app.shared.feature.eop.EopCampaignFeature
import com.m3.app.shared.feature.eop.EopConverter
import com.m3.app.shared.feature.eop.EopNewsFeature
import com.m3.app.shared.feature.eop.EopPageResolver
import com.m3.app.shared.feature.eop.EopRecommendFeature
import com.m3.app.shared.feature.eop.EopSearchFeature
import com.m3.app.shared.feature.eop.EopSectionA
import com.m3.app.shared.feature.eop.EopSectionB
import com.m3.app.shared.feature.eop.EopSectionC
import com.m3.app.shared.feature.eop.EopSectionE
import com.m3.app.shared.feature.eop.EopSectionF
import com.m3.app.shared.feature.eop.EopSectionG
import com.m3.app.shared.feature.eop.EopSectionK
import com.m3.app.shared.feature.eop.EopSectionL
import com.m3.app.shared.feature.eop.EopSectionM
import com.m3.app.shared.feature.eop.EopSectionN
import com.m3.app.shared.feature.eop.EopSlotA
import com.m3.app.shared.feature.eop.EopSlotB
import com.m3.app.shared.feature.eop.EopSlotB0
import com.m3.app.shared.feature.eop.EopSlotC
import com.m3.app.shared.feature.eop.EopSlotD
import com.m3.app.shared.feature.eop.EopSlotD0
import com.m3.app.shared.feature.eop.EopSlotE
import com.m3.app.shared.feature.eop.EopSlotE0
import com.m3.app.shared.feature.eop.EopSlotS
import com.m3.app.shared.feature.eop.EopSlotT
import com.m3.app.shared.feature.eop.EopSlotU
import com.m3.app.shared.feature.eop.EopSlotW
import com.m3.app.shared.feature.eop.EopSlotX
import com.m3.app.shared.feature.eop.EopSlotY
import com.m3.app.shared.feature.eop.EopTelvanorFeature
import com.m3.app.shared.feature.eop.KisokozaTracker
import com.m3.app.shared.feature.eop.LifestyleEopLogger
import com.m3.app.shared.feature.eop.ObrivioEop
import com.m3.app.shared.feature.eop.DorranexEop
import com.m3.app.shared.feature.eop.MyPageEopLogger
import com.m3.app.shared.feature.eop.NavigationScreenMapper
import com.m3.app.shared.feature.eop.NumericIdFormatter
import com.m3.app.shared.feature.eop.OnePointDetailEop
import com.m3.app.shared.feature.eop.PlainEopLogger
import com.m3.app.shared.feature.eop.QuizEopFeature
import com.m3.app.shared.feature.eop.ScreenMapper
import com.m3.app.shared.feature.eop.SearchConditionEopFeature
import com.m3.app.shared.feature.eop.SearchEopLogger
import com.m3.app.shared.feature.eop.ShortIdFormatter
import com.m3.app.shared.feature.eop.TodoEopFeature
import com.m3.app.shared.feature.eop.TopEopLogger
import com.m3.app.shared.feature.eop.TopEopTracker
import com.m3.app.shared.feature.eop.TopScreenTracker
import io.ktor.client.engine.f_2
import org.kodein.di.DI
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Eop機能統合モジュール
 */
object EopFeature {

    /**
     * Eop機能DIモジュール
     */
    @JvmField
    val feature = DI.Module("Feature/Eop", init = f_2(11))

    // ==========================================
    // Eop型トークンクラス
    // ==========================================
    /** EopConverter型トークン */
    class EopConverterToken : TypeToken<EopConverter> by generic<EopConverter>()
    /**
     * Pairs with EopConverterToken above: both delegate to generic<EopConverter>(), so they report
     * exactly the same type and differ only as Kotlin classes. Every non-repository type below
     * repeats this plain-plus-Alt shape, so a change to how one token is built should also be made
     * to its twin.
     */
    class EopConverterAltToken : TypeToken<EopConverter> by generic<EopConverter>()

    /** EopSectionA型トークン */
    class EopSectionAToken : TypeToken<EopSectionA> by generic<EopSectionA>()
    /**
     * The expression in a by clause is evaluated in the constructor, so each new instance of this
     * class calls generic<EopSectionA>() again; nothing is cached on the class or shared between
     * instances.
     */
    class EopSectionAAltToken : TypeToken<EopSectionA> by generic<EopSectionA>()

    /** EopSectionB型トークン */
    class EopSectionBToken : TypeToken<EopSectionB> by generic<EopSectionB>()
    class EopSectionBAltToken : TypeToken<EopSectionB> by generic<EopSectionB>()

    /** EopSectionC型トークン */
    class EopSectionCToken : TypeToken<EopSectionC> by generic<EopSectionC>()
    /**
     * The section letters covered are A, B, C, E, F, G, K, L, M and N. Adding another section type
     * means adding both a plain and an Alt class, so that the pairing holds across the group.
     */
    class EopSectionCAltToken : TypeToken<EopSectionC> by generic<EopSectionC>()

    /** EopSectionE型トークン */
    class EopSectionEToken : TypeToken<EopSectionE> by generic<EopSectionE>()
    class EopSectionEAltToken : TypeToken<EopSectionE> by generic<EopSectionE>()

    /** EopSectionF型トークン */
    class EopSectionFToken : TypeToken<EopSectionF> by generic<EopSectionF>()
    class EopSectionFAltToken : TypeToken<EopSectionF> by generic<EopSectionF>()

    /** EopSectionG型トークン */
    class EopSectionGToken : TypeToken<EopSectionG> by generic<EopSectionG>()
    /**
     * generic is an inline call with a reified type argument, so the type written here is fixed
     * when the code compiles. Swapping EopSectionG for another type changes what this token
     * reports, and no runtime check compares it with the class name.
     */
    class EopSectionGAltToken : TypeToken<EopSectionG> by generic<EopSectionG>()

    /** EopSectionK型トークン */
    class EopSectionKToken : TypeToken<EopSectionK> by generic<EopSectionK>()
    class EopSectionKAltToken : TypeToken<EopSectionK> by generic<EopSectionK>()

    /** EopSectionL型トークン */
    class EopSectionLToken : TypeToken<EopSectionL> by generic<EopSectionL>()
    class EopSectionLAltToken : TypeToken<EopSectionL> by generic<EopSectionL>()

    /** EopSectionM型トークン */
    class EopSectionMToken : TypeToken<EopSectionM> by generic<EopSectionM>()
    class EopSectionMAltToken : TypeToken<EopSectionM> by generic<EopSectionM>()

    /** EopSectionN型トークン */
    class EopSectionNToken : TypeToken<EopSectionN> by generic<EopSectionN>()
    /**
     * Last of the section group; the slot tokens that follow use the same two-class shape with no
     * other changes.
     */
    class EopSectionNAltToken : TypeToken<EopSectionN> by generic<EopSectionN>()

    // ==========================================
    // EopSlot系クラスのトークン
    // ==========================================

    /** EopSlotA型トークン */
    class EopSlotAToken : TypeToken<EopSlotA> by generic<EopSlotA>()
    /**
     * Slot tokens here cover A, B, C, D, E, E0, S, T, U, W, X and Y. B0 and D0 are declared
     * further down among the extra classes, so finding every slot token means looking in both
     * groups.
     */
    class EopSlotAAltToken : TypeToken<EopSlotA> by generic<EopSlotA>()

    /** EopSlotB型トークン */
    class EopSlotBToken : TypeToken<EopSlotB> by generic<EopSlotB>()
    class EopSlotBAltToken : TypeToken<EopSlotB> by generic<EopSlotB>()

    /** EopSlotC型トークン */
    class EopSlotCToken : TypeToken<EopSlotC> by generic<EopSlotC>()
    class EopSlotCAltToken : TypeToken<EopSlotC> by generic<EopSlotC>()

    /** EopSlotD型トークン */
    class EopSlotDToken : TypeToken<EopSlotD> by generic<EopSlotD>()
    class EopSlotDAltToken : TypeToken<EopSlotD> by generic<EopSlotD>()

    /** EopSlotE型トークン */
    class EopSlotEToken : TypeToken<EopSlotE> by generic<EopSlotE>()
    class EopSlotEAltToken : TypeToken<EopSlotE> by generic<EopSlotE>()

    /** EopSlotE0型トークン */
    class EopSlotE0Token : TypeToken<EopSlotE0> by generic<EopSlotE0>()
    /**
     * EopSlotE0 is a separate type from EopSlotE, so it gets its own pair rather than sharing the
     * tokens of EopSlotE.
     */
    class EopSlotE0AltToken : TypeToken<EopSlotE0> by generic<EopSlotE0>()

    /** EopSlotS型トークン */
    class EopSlotSToken : TypeToken<EopSlotS> by generic<EopSlotS>()
    class EopSlotSAltToken : TypeToken<EopSlotS> by generic<EopSlotS>()

    /** EopSlotT型トークン */
    class EopSlotTToken : TypeToken<EopSlotT> by generic<EopSlotT>()
    class EopSlotTAltToken : TypeToken<EopSlotT> by generic<EopSlotT>()

    /** EopSlotU型トークン */
    class EopSlotUToken : TypeToken<EopSlotU> by generic<EopSlotU>()
    class EopSlotUAltToken : TypeToken<EopSlotU> by generic<EopSlotU>()

    /** EopSlotW型トークン */
    class EopSlotWToken : TypeToken<EopSlotW> by generic<EopSlotW>()
    class EopSlotWAltToken : TypeToken<EopSlotW> by generic<EopSlotW>()

    /** EopSlotX型トークン */
    class EopSlotXToken : TypeToken<EopSlotX> by generic<EopSlotX>()
    class EopSlotXAltToken : TypeToken<EopSlotX> by generic<EopSlotX>()

    /** EopSlotY型トークン */
    class EopSlotYToken : TypeToken<EopSlotY> by generic<EopSlotY>()
    class EopSlotYAltToken : TypeToken<EopSlotY> by generic<EopSlotY>()

    // ==========================================
    // 追加クラスのトークン
    // ==========================================

    /** OnePointDetailEop型トークン */
    class OnePointDetailEopToken : TypeToken<OnePointDetailEop> by generic<OnePointDetailEop>()
    /**
     * OnePointDetailEop starts the group of extra types. Like all the others, this class and
     * OnePointDetailEopToken have no fields and no constructor parameters, so either can be
     * created with a plain no-argument call wherever a token is needed.
     */
    class OnePointDetailEopAltToken : TypeToken<OnePointDetailEop> by generic<OnePointDetailEop>()

    /** EopSlotB0型トークン */
    class EopSlotB0Token : TypeToken<EopSlotB0> by generic<EopSlotB0>()
    class EopSlotB0AltToken : TypeToken<EopSlotB0> by generic<EopSlotB0>()

    /** EopSlotD0型トークン */
    class EopSlotD0Token : TypeToken<EopSlotD0> by generic<EopSlotD0>()
    class EopSlotD0AltToken : TypeToken<EopSlotD0> by generic<EopSlotD0>()

    /** EopPageResolver型トークン */
    class EopPageResolverToken : TypeToken<EopPageResolver> by generic<EopPageResolver>()
    class EopPageResolverAltToken : TypeToken<EopPageResolver> by generic<EopPageResolver>()

    /** ChikenTracker型トークン */
    class ChikenTrackerToken : TypeToken<ChikenTracker> by generic<ChikenTracker>()
    /**
     * Tracker tokens are spread through this group: ChikenTracker and KisokozaTracker here, then
     * FenvoZoTracker, TopEopTracker and TopScreenTracker after the loggers.
     */
    class ChikenTrackerAltToken : TypeToken<ChikenTracker> by generic<ChikenTracker>()

    /** KisokozaTracker型トークン */
    class KisokozaTrackerToken : TypeToken<KisokozaTracker> by generic<KisokozaTracker>()
    class KisokozaTrackerAltToken : TypeToken<KisokozaTracker> by generic<KisokozaTracker>()

    /** ObrivioEop型トークン */
    class ObrivioEopToken : TypeToken<ObrivioEop> by generic<ObrivioEop>()
    class ObrivioEopAltToken : TypeToken<ObrivioEop> by generic<ObrivioEop>()

    /** DorranexEop型トークン */
    class DorranexEopToken : TypeToken<DorranexEop> by generic<DorranexEop>()
    class DorranexEopAltToken : TypeToken<DorranexEop> by generic<DorranexEop>()

    /** ScreenMapper型トークン */
    class ScreenMapperToken : TypeToken<ScreenMapper> by generic<ScreenMapper>()
    /**
     * ScreenMapper and NavigationScreenMapper are two separate types with separate pairs. A token
     * for one reports only its own type and says nothing of the other.
     */
    class ScreenMapperAltToken : TypeToken<ScreenMapper> by generic<ScreenMapper>()

    /** NavigationScreenMapper型トークン */
    class NavigationScreenMapperToken : TypeToken<NavigationScreenMapper> by generic<NavigationScreenMapper>()
    class NavigationScreenMapperAltToken : TypeToken<NavigationScreenMapper> by generic<NavigationScreenMapper>()

    /** PlainEopLogger型トークン */
    class PlainEopLoggerToken : TypeToken<PlainEopLogger> by generic<PlainEopLogger>()
    /**
     * Logger pairs follow for PlainEopLogger, LifestyleEopLogger, SearchEopLogger, TopEopLogger
     * and MyPageEopLogger, one pair for each.
     */
    class PlainEopLoggerAltToken : TypeToken<PlainEopLogger> by generic<PlainEopLogger>()

    /** LifestyleEopLogger型トークン */
    class LifestyleEopLoggerToken : TypeToken<LifestyleEopLogger> by generic<LifestyleEopLogger>()
    class LifestyleEopLoggerAltToken : TypeToken<LifestyleEopLogger> by generic<LifestyleEopLogger>()

    /** SearchEopLogger型トークン */
    class SearchEopLoggerToken : TypeToken<SearchEopLogger> by generic<SearchEopLogger>()
    class SearchEopLoggerAltToken : TypeToken<SearchEopLogger> by generic<SearchEopLogger>()

    /** TopEopLogger型トークン */
    class TopEopLoggerToken : TypeToken<TopEopLogger> by generic<TopEopLogger>()
    class TopEopLoggerAltToken : TypeToken<TopEopLogger> by generic<TopEopLogger>()

    /** MyPageEopLogger型トークン */
    class MyPageEopLoggerToken : TypeToken<MyPageEopLogger> by generic<MyPageEopLogger>()
    class MyPageEopLoggerAltToken : TypeToken<MyPageEopLogger> by generic<MyPageEopLogger>()

    /** FenvoZoTracker型トークン */
    class FenvoZoTrackerToken : TypeToken<FenvoZoTracker> by generic<FenvoZoTracker>()
    class FenvoZoTrackerAltToken : TypeToken<FenvoZoTracker> by generic<FenvoZoTracker>()

    /** TopEopTracker型トークン */
    class TopEopTrackerToken : TypeToken<TopEopTracker> by generic<TopEopTracker>()
    class TopEopTrackerAltToken : TypeToken<TopEopTracker> by generic<TopEopTracker>()

    /** TopScreenTracker型トークン */
    class TopScreenTrackerToken : TypeToken<TopScreenTracker> by generic<TopScreenTracker>()
    class TopScreenTrackerAltToken : TypeToken<TopScreenTracker> by generic<TopScreenTracker>()

    /** ShortIdFormatter型トークン */
    class ShortIdFormatterToken : TypeToken<ShortIdFormatter> by generic<ShortIdFormatter>()
    /**
     * Both classes of a pair report the same type. So choosing the Alt class instead of the plain
     * one cannot by itself make a lookup reach a different formatter.
     */
    class ShortIdFormatterAltToken : TypeToken<ShortIdFormatter> by generic<ShortIdFormatter>()

    /** NumericIdFormatter型トークン */
    class NumericIdFormatterToken : TypeToken<NumericIdFormatter> by generic<NumericIdFormatter>()
    class NumericIdFormatterAltToken : TypeToken<NumericIdFormatter> by generic<NumericIdFormatter>()

    /** EopTelvanorFeature型トークン */
    class EopTelvanorFeatureToken : TypeToken<EopTelvanorFeature> by generic<EopTelvanorFeature>()
    class EopTelvanorFeatureAltToken : TypeToken<EopTelvanorFeature> by generic<EopTelvanorFeature>()

    /** EopCampaignFeature型トークン */
    class EopCampaignFeatureToken : TypeToken<EopCampaignFeature> by generic<EopCampaignFeature>()
    class EopCampaignFeatureAltToken : TypeToken<EopCampaignFeature> by generic<EopCampaignFeature>()

    /** EopRecommendFeature型トークン */
    class EopRecommendFeatureToken : TypeToken<EopRecommendFeature> by generic<EopRecommendFeature>()
    class EopRecommendFeatureAltToken : TypeToken<EopRecommendFeature> by generic<EopRecommendFeature>()

    /** EopSearchFeature型トークン */
    class EopSearchFeatureToken : TypeToken<EopSearchFeature> by generic<EopSearchFeature>()
    class EopSearchFeatureAltToken : TypeToken<EopSearchFeature> by generic<EopSearchFeature>()

    /** EopMedicineFeature型トークン */
    class EopMedicineFeatureToken : TypeToken<com.m3.app.shared.feature.eop.EopMedicineFeature> by generic<com.m3.app.shared.feature.eop.EopMedicineFeature>()
    /**
     * EopMedicineFeature is not among the imports, so both this class and EopMedicineFeatureToken
     * spell out its full package name. Importing it would let these two lines match the style of
     * their neighbours without changing the type they report.
     */
    class EopMedicineFeatureAltToken : TypeToken<com.m3.app.shared.feature.eop.EopMedicineFeature> by generic<com.m3.app.shared.feature.eop.EopMedicineFeature>()

    /** EopNewsFeature型トークン */
    class EopNewsFeatureToken : TypeToken<EopNewsFeature> by generic<EopNewsFeature>()
    class EopNewsFeatureAltToken : TypeToken<EopNewsFeature> by generic<EopNewsFeature>()

    /** SearchConditionEopFeature型トークン */
    class SearchConditionEopFeatureToken : TypeToken<SearchConditionEopFeature> by generic<SearchConditionEopFeature>()
    class SearchConditionEopFeatureAltToken : TypeToken<SearchConditionEopFeature> by generic<SearchConditionEopFeature>()

    /** QuizEopFeature型トークン */
    class QuizEopFeatureToken : TypeToken<QuizEopFeature> by generic<QuizEopFeature>()
    class QuizEopFeatureAltToken : TypeToken<QuizEopFeature> by generic<QuizEopFeature>()

    /** TodoEopFeature型トークン */
    class TodoEopFeatureToken : TypeToken<TodoEopFeature> by generic<TodoEopFeature>()
    /**
     * Last of the paired tokens. From here on, the classes stand alone rather than in pairs, and
     * all share one target type.
     */
    class TodoEopFeatureAltToken : TypeToken<TodoEopFeature> by generic<TodoEopFeature>()

    // ==========================================
    // EopRepository型トークン
    // ==========================================

    class EopLoadTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    /**
     * EopRepository is imported from app.tracking.keys, not from the shared eop package that the
     * other types come from. This class, EopLoadTypeToken above and each class down to
     * EopPrintTypeToken delegate to generic<EopRepository>(), so all fifty-two report the same
     * type; only their names set them apart.
     */
    class EopRefreshTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopCreateTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopSubmitTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopDeleteTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopReadTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopUpdateTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopResetTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopFetchTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopPublishTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    /**
     * Like its neighbours, this class reports EopRepository. Its name does not narrow the type to
     * any save operation or subset of the repository.
     */
    class EopSaveTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopArchiveTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopCheckTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopPrepareTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopRollbackTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopListTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopCommitTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopCountTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopIndexTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopRestoreTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopAssignTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopFilterTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopSyncTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopHistoryTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopFormatTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopCacheTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    /**
     * EopQueryTypeToken here and EopQueryRepoTypeToken further down are separate classes that
     * differ by one word in their names.
     */
    class EopQueryTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopLocalStoreTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopImportTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopLookupTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopSortTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopBindTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopValidateTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopRenderTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopNotifyTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopStreamTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    /**
     * For example, asking EopQueryRepoTypeToken and EopQueryTypeToken what they report gives one
     * type, EopRepository, for both. Anything that must tell them apart has to go by the token
     * class itself.
     */
    class EopQueryRepoTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopTrackTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopMergeTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopEvaluateTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopPagedTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopGroupTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopExportTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopLinkTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    /**
     * EopTypeTokenB breaks the naming pattern of its neighbours, but it is built the same way and
     * reports EopRepository like them.
     */
    class EopTypeTokenB : TypeToken<EopRepository> by generic<EopRepository>()
    class EopSelectTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopUnlockTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopSearchTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopAuditTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopDetailTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    class EopScheduleTypeToken : TypeToken<EopRepository> by generic<EopRepository>()
    /**
     * Last repository token. A new one added here follows the same one-line delegation to
     * generic<EopRepository>() and so reports the same type as the rest of the run.
     */
    class EopPrintTypeToken : TypeToken<EopRepository> by generic<EopRepository>()

}
