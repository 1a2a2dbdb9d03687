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
import org.kodein.type.TypeReference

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
    class EopConverterToken : TypeReference<EopConverter>()
    /**
     * Kodein's TypeReference reads its type argument from this subclass's generic superclass, so
     * it survives erasure. This token names the same EopConverter type as EopConverterToken, so
     * the two cannot be told apart by type alone.
     */
    class EopConverterAltToken : TypeReference<EopConverter>()

    /** EopSectionA型トークン */
    class EopSectionAToken : TypeReference<EopSectionA>()
    /**
     * Resolves to the same EopSectionA type as EopSectionAToken. Renaming or removing either class
     * leaves the other's captured type unchanged.
     */
    class EopSectionAAltToken : TypeReference<EopSectionA>()

    /** EopSectionB型トークン */
    class EopSectionBToken : TypeReference<EopSectionB>()
    /**
     * Holds the same type as EopSectionBToken. Each token must stay a direct subclass with a
     * concrete type argument, or TypeReference cannot recover the type.
     */
    class EopSectionBAltToken : TypeReference<EopSectionB>()

    /** EopSectionC型トークン */
    class EopSectionCToken : TypeReference<EopSectionC>()
    /**
     * Same captured type as EopSectionCToken. The pair differ only by class, not by the type they
     * carry.
     */
    class EopSectionCAltToken : TypeReference<EopSectionC>()

    /** EopSectionE型トークン */
    class EopSectionEToken : TypeReference<EopSectionE>()
    /**
     * Duplicate type capture for EopSectionE. Changing the type argument here changes what this
     * token resolves to, independent of EopSectionEToken.
     */
    class EopSectionEAltToken : TypeReference<EopSectionE>()

    /** EopSectionF型トークン */
    class EopSectionFToken : TypeReference<EopSectionF>()
    class EopSectionFAltToken : TypeReference<EopSectionF>()

    /** EopSectionG型トークン */
    class EopSectionGToken : TypeReference<EopSectionG>()
    /**
     * Captures EopSectionG, the same as EopSectionGToken. Keep the type argument concrete, because
     * a type parameter here would not survive erasure.
     */
    class EopSectionGAltToken : TypeReference<EopSectionG>()

    /** EopSectionK型トークン */
    class EopSectionKToken : TypeReference<EopSectionK>()
    class EopSectionKAltToken : TypeReference<EopSectionK>()

    /** EopSectionL型トークン */
    class EopSectionLToken : TypeReference<EopSectionL>()
    class EopSectionLAltToken : TypeReference<EopSectionL>()

    /** EopSectionM型トークン */
    class EopSectionMToken : TypeReference<EopSectionM>()
    class EopSectionMAltToken : TypeReference<EopSectionM>()

    /** EopSectionN型トークン */
    class EopSectionNToken : TypeReference<EopSectionN>()
    class EopSectionNAltToken : TypeReference<EopSectionN>()

    // ==========================================
    // EopSlot系クラスのトークン
    // ==========================================

    /** EopSlotA型トークン */
    class EopSlotAToken : TypeReference<EopSlotA>()
    /**
     * EopSlotA is captured again under a second class name. Both tokens yield one and the same
     * type.
     */
    class EopSlotAAltToken : TypeReference<EopSlotA>()

    /** EopSlotB型トークン */
    class EopSlotBToken : TypeReference<EopSlotB>()
    class EopSlotBAltToken : TypeReference<EopSlotB>()

    /** EopSlotC型トークン */
    class EopSlotCToken : TypeReference<EopSlotC>()
    class EopSlotCAltToken : TypeReference<EopSlotC>()

    /** EopSlotD型トークン */
    class EopSlotDToken : TypeReference<EopSlotD>()
    class EopSlotDAltToken : TypeReference<EopSlotD>()

    /** EopSlotE型トークン */
    class EopSlotEToken : TypeReference<EopSlotE>()
    class EopSlotEAltToken : TypeReference<EopSlotE>()

    /** EopSlotE0型トークン */
    class EopSlotE0Token : TypeReference<EopSlotE0>()
    /**
     * EopSlotE0 and EopSlotE are separate types, so this token does not overlap with EopSlotEToken
     * or EopSlotEAltToken.
     */
    class EopSlotE0AltToken : TypeReference<EopSlotE0>()

    /** EopSlotS型トークン */
    class EopSlotSToken : TypeReference<EopSlotS>()
    class EopSlotSAltToken : TypeReference<EopSlotS>()

    /** EopSlotT型トークン */
    class EopSlotTToken : TypeReference<EopSlotT>()
    class EopSlotTAltToken : TypeReference<EopSlotT>()

    /** EopSlotU型トークン */
    class EopSlotUToken : TypeReference<EopSlotU>()
    class EopSlotUAltToken : TypeReference<EopSlotU>()

    /** EopSlotW型トークン */
    class EopSlotWToken : TypeReference<EopSlotW>()
    class EopSlotWAltToken : TypeReference<EopSlotW>()

    /** EopSlotX型トークン */
    class EopSlotXToken : TypeReference<EopSlotX>()
    class EopSlotXAltToken : TypeReference<EopSlotX>()

    /** EopSlotY型トークン */
    class EopSlotYToken : TypeReference<EopSlotY>()
    class EopSlotYAltToken : TypeReference<EopSlotY>()

    // ==========================================
    // 追加クラスのトークン
    // ==========================================

    /** OnePointDetailEop型トークン */
    class OnePointDetailEopToken : TypeReference<OnePointDetailEop>()
    class OnePointDetailEopAltToken : TypeReference<OnePointDetailEop>()

    /** EopSlotB0型トークン */
    class EopSlotB0Token : TypeReference<EopSlotB0>()
    /**
     * EopSlotB0 is its own type, distinct from EopSlotB, even though the names differ by one
     * character.
     */
    class EopSlotB0AltToken : TypeReference<EopSlotB0>()

    /** EopSlotD0型トークン */
    class EopSlotD0Token : TypeReference<EopSlotD0>()
    /**
     * EopSlotD0 is distinct from EopSlotD. The D and D0 tokens are not interchangeable.
     */
    class EopSlotD0AltToken : TypeReference<EopSlotD0>()

    /** EopPageResolver型トークン */
    class EopPageResolverToken : TypeReference<EopPageResolver>()
    class EopPageResolverAltToken : TypeReference<EopPageResolver>()

    /** ChikenTracker型トークン */
    class ChikenTrackerToken : TypeReference<ChikenTracker>()
    class ChikenTrackerAltToken : TypeReference<ChikenTracker>()

    /** KisokozaTracker型トークン */
    class KisokozaTrackerToken : TypeReference<KisokozaTracker>()
    class KisokozaTrackerAltToken : TypeReference<KisokozaTracker>()

    /** ObrivioEop型トークン */
    class ObrivioEopToken : TypeReference<ObrivioEop>()
    class ObrivioEopAltToken : TypeReference<ObrivioEop>()

    /** DorranexEop型トークン */
    class DorranexEopToken : TypeReference<DorranexEop>()
    class DorranexEopAltToken : TypeReference<DorranexEop>()

    /** ScreenMapper型トークン */
    class ScreenMapperToken : TypeReference<ScreenMapper>()
    /**
     * ScreenMapper and NavigationScreenMapper are separate imported types. Their tokens do not
     * capture the same type unless one is declared as the other.
     */
    class ScreenMapperAltToken : TypeReference<ScreenMapper>()

    /** NavigationScreenMapper型トークン */
    class NavigationScreenMapperToken : TypeReference<NavigationScreenMapper>()
    class NavigationScreenMapperAltToken : TypeReference<NavigationScreenMapper>()

    /** PlainEopLogger型トークン */
    class PlainEopLoggerToken : TypeReference<PlainEopLogger>()
    class PlainEopLoggerAltToken : TypeReference<PlainEopLogger>()

    /** LifestyleEopLogger型トークン */
    class LifestyleEopLoggerToken : TypeReference<LifestyleEopLogger>()
    class LifestyleEopLoggerAltToken : TypeReference<LifestyleEopLogger>()

    /** SearchEopLogger型トークン */
    class SearchEopLoggerToken : TypeReference<SearchEopLogger>()
    class SearchEopLoggerAltToken : TypeReference<SearchEopLogger>()

    /** TopEopLogger型トークン */
    class TopEopLoggerToken : TypeReference<TopEopLogger>()
    class TopEopLoggerAltToken : TypeReference<TopEopLogger>()

    /** MyPageEopLogger型トークン */
    class MyPageEopLoggerToken : TypeReference<MyPageEopLogger>()
    class MyPageEopLoggerAltToken : TypeReference<MyPageEopLogger>()

    /** FenvoZoTracker型トークン */
    class FenvoZoTrackerToken : TypeReference<FenvoZoTracker>()
    class FenvoZoTrackerAltToken : TypeReference<FenvoZoTracker>()

    /** TopEopTracker型トークン */
    class TopEopTrackerToken : TypeReference<TopEopTracker>()
    class TopEopTrackerAltToken : TypeReference<TopEopTracker>()

    /** TopScreenTracker型トークン */
    class TopScreenTrackerToken : TypeReference<TopScreenTracker>()
    class TopScreenTrackerAltToken : TypeReference<TopScreenTracker>()

    /** ShortIdFormatter型トークン */
    class ShortIdFormatterToken : TypeReference<ShortIdFormatter>()
    class ShortIdFormatterAltToken : TypeReference<ShortIdFormatter>()

    /** NumericIdFormatter型トークン */
    class NumericIdFormatterToken : TypeReference<NumericIdFormatter>()
    class NumericIdFormatterAltToken : TypeReference<NumericIdFormatter>()

    /** EopTelvanorFeature型トークン */
    class EopTelvanorFeatureToken : TypeReference<EopTelvanorFeature>()
    class EopTelvanorFeatureAltToken : TypeReference<EopTelvanorFeature>()

    /** EopCampaignFeature型トークン */
    class EopCampaignFeatureToken : TypeReference<EopCampaignFeature>()
    class EopCampaignFeatureAltToken : TypeReference<EopCampaignFeature>()

    /** EopRecommendFeature型トークン */
    class EopRecommendFeatureToken : TypeReference<EopRecommendFeature>()
    class EopRecommendFeatureAltToken : TypeReference<EopRecommendFeature>()

    /** EopSearchFeature型トークン */
    class EopSearchFeatureToken : TypeReference<EopSearchFeature>()
    class EopSearchFeatureAltToken : TypeReference<EopSearchFeature>()

    /** EopMedicineFeature型トークン */
    class EopMedicineFeatureToken : TypeReference<com.m3.app.shared.feature.eop.EopMedicineFeature>()
    /**
     * The fully qualified name is used here instead of an import. The captured type is still
     * EopMedicineFeature.
     */
    class EopMedicineFeatureAltToken : TypeReference<com.m3.app.shared.feature.eop.EopMedicineFeature>()

    /** EopNewsFeature型トークン */
    class EopNewsFeatureToken : TypeReference<EopNewsFeature>()
    class EopNewsFeatureAltToken : TypeReference<EopNewsFeature>()

    /** SearchConditionEopFeature型トークン */
    class SearchConditionEopFeatureToken : TypeReference<SearchConditionEopFeature>()
    class SearchConditionEopFeatureAltToken : TypeReference<SearchConditionEopFeature>()

    /** QuizEopFeature型トークン */
    class QuizEopFeatureToken : TypeReference<QuizEopFeature>()
    class QuizEopFeatureAltToken : TypeReference<QuizEopFeature>()

    /** TodoEopFeature型トークン */
    class TodoEopFeatureToken : TypeReference<TodoEopFeature>()
    class TodoEopFeatureAltToken : TypeReference<TodoEopFeature>()

    // ==========================================
    // EopRepository型トークン
    // ==========================================

    class EopLoadTypeToken : TypeReference<EopRepository>()
    /**
     * Every token from here to the end captures EopRepository. They differ only by class name, so
     * none of them carries more type information than EopLoadTypeToken.
     */
    class EopRefreshTypeToken : TypeReference<EopRepository>()
    class EopCreateTypeToken : TypeReference<EopRepository>()
    class EopSubmitTypeToken : TypeReference<EopRepository>()
    class EopDeleteTypeToken : TypeReference<EopRepository>()
    class EopReadTypeToken : TypeReference<EopRepository>()
    class EopUpdateTypeToken : TypeReference<EopRepository>()
    class EopResetTypeToken : TypeReference<EopRepository>()
    /**
     * Same EopRepository type as the other repository tokens. The Fetch name alone does not give
     * it a separate type.
     */
    class EopFetchTypeToken : TypeReference<EopRepository>()
    class EopPublishTypeToken : TypeReference<EopRepository>()
    class EopSaveTypeToken : TypeReference<EopRepository>()
    class EopArchiveTypeToken : TypeReference<EopRepository>()
    class EopCheckTypeToken : TypeReference<EopRepository>()
    class EopPrepareTypeToken : TypeReference<EopRepository>()
    class EopRollbackTypeToken : TypeReference<EopRepository>()
    class EopListTypeToken : TypeReference<EopRepository>()
    class EopCommitTypeToken : TypeReference<EopRepository>()
    class EopCountTypeToken : TypeReference<EopRepository>()
    class EopIndexTypeToken : TypeReference<EopRepository>()
    class EopRestoreTypeToken : TypeReference<EopRepository>()
    class EopAssignTypeToken : TypeReference<EopRepository>()
    class EopFilterTypeToken : TypeReference<EopRepository>()
    class EopSyncTypeToken : TypeReference<EopRepository>()
    class EopHistoryTypeToken : TypeReference<EopRepository>()
    class EopFormatTypeToken : TypeReference<EopRepository>()
    class EopCacheTypeToken : TypeReference<EopRepository>()
    class EopQueryTypeToken : TypeReference<EopRepository>()
    /**
     * LocalStore in the name adds no type information. The token still yields plain EopRepository.
     */
    class EopLocalStoreTypeToken : TypeReference<EopRepository>()
    class EopImportTypeToken : TypeReference<EopRepository>()
    class EopLookupTypeToken : TypeReference<EopRepository>()
    class EopSortTypeToken : TypeReference<EopRepository>()
    class EopBindTypeToken : TypeReference<EopRepository>()
    class EopValidateTypeToken : TypeReference<EopRepository>()
    class EopRenderTypeToken : TypeReference<EopRepository>()
    class EopNotifyTypeToken : TypeReference<EopRepository>()
    class EopStreamTypeToken : TypeReference<EopRepository>()
    /**
     * QueryRepo and EopQueryTypeToken capture the identical EopRepository type, despite the
     * near-identical names.
     */
    class EopQueryRepoTypeToken : TypeReference<EopRepository>()
    class EopTrackTypeToken : TypeReference<EopRepository>()
    class EopMergeTypeToken : TypeReference<EopRepository>()
    class EopEvaluateTypeToken : TypeReference<EopRepository>()
    class EopPagedTypeToken : TypeReference<EopRepository>()
    class EopGroupTypeToken : TypeReference<EopRepository>()
    class EopExportTypeToken : TypeReference<EopRepository>()
    class EopLinkTypeToken : TypeReference<EopRepository>()
    /**
     * This one breaks the naming pattern with a trailing B, but it captures the same EopRepository
     * type as its neighbours.
     */
    class EopTypeTokenB : TypeReference<EopRepository>()
    class EopSelectTypeToken : TypeReference<EopRepository>()
    class EopUnlockTypeToken : TypeReference<EopRepository>()
    class EopSearchTypeToken : TypeReference<EopRepository>()
    class EopAuditTypeToken : TypeReference<EopRepository>()
    class EopDetailTypeToken : TypeReference<EopRepository>()
    class EopScheduleTypeToken : TypeReference<EopRepository>()
    /**
     * This is the last repository token. Adding one means adding another direct
     * TypeReference<EopRepository> subclass in this object.
     */
    class EopPrintTypeToken : TypeReference<EopRepository>()

}
