package com.m3.app.shared.feature.eop

import chiken.EnqueteId2
import chiken.TeikeiKigyouServiceId
import clinical.ItemId
import clinical.NewsCategoryId2
import com.m3.app.android.feature.chiken.top.concat3Builder
import com.m3.app.android.navigator.MultiAdapter
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlin.text.StringsKt
import lifestyle.LifestyleArticleId2
import lifestyle.LifestyleCategory
import lifestyle.LifestyleDefaults
import elravel.ElravelArticleId
import medicine.FenvoZoMedicineId2
import elvarex.id.ElvaRexArticleId2
import message.id.IntKey
import message.id.ObrivioMessageBodyId2
import news.EopArticleCategory
import news.EopArticleId
import news.NewsItem
import prize.PrizeId
import quizcodes.QuizGenre2
import quizcodes.QuizQuestionId2
import renkei.RenkeiArticleId
import select.CategoryIdValue
import select.ContentId
import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey
import tv.TvContentId
import telvanor.ConferenceId

/**
 * Top screen events; every method logs under service Top and key Top, so the event name alone
 * tells items apart. Tap and view pairs must build identical names.
 */
class TopScreenTracker(eopRepository: EopRepository) : EopLogger(eopRepository), TopEopTracking {
    /**
     * Tap on top ニュース item. Category + article id in name.
     */
    override fun tapNewsItem(item: NewsItem, index: Int) {
        // Name is news_ or ishin_ by category, then _title_ and the id passed through StringsKt.M
        // with 6, plus article params with the list index.
        send(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            MultiAdapter.concat4("news_", when (item.category) {
                // Only NewsKindIshin gets its own prefix; all other categories share news.
                EopArticleCategory.NewsKindIshin -> "ishin"
                else -> "news"
            }, "_title_", StringsKt.M(6, item.articleId.value.toString())),
            ArticleTrackingParams.buildArticleParams(item, index))
    }

    /** View on top ニュース item. Mirror of [tapNewsItem]. */
    override fun viewNewsItem(item: NewsItem, index: Int) {
        // Must build the same name as tapNewsItem so taps and views can be matched.
        send(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            MultiAdapter.concat4("news_", when (item.category) {
                EopArticleCategory.NewsKindIshin -> "ishin"
                else -> "news"
            }, "_title_", StringsKt.M(6, item.articleId.value.toString())),
            ArticleTrackingParams.buildArticleParams(item, index))
    }

    /**
     * A null category falls back to LifestyleDefaults.LifestyleDefaultValue, so the name always
     * has a category segment.
     */
    override fun tapLifestyleArticle(articleId: LifestyleArticleId2, category: LifestyleCategory?) {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            MultiAdapter.concat4("lifestyle_", (category?.value ?: LifestyleDefaults.LifestyleDefaultValue).toString(), "_title_", StringsKt.M(6, articleId.value.toString())))
    }

    override fun viewLifestyleArticle(articleId: LifestyleArticleId2, category: LifestyleCategory?) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            MultiAdapter.concat4("lifestyle_", (category?.value ?: LifestyleDefaults.LifestyleDefaultValue).toString(), "_title_", StringsKt.M(6, articleId.value.toString())))
    }

    override fun tapRenkeiArticle(articleId: RenkeiArticleId) {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "renkei_article_" + articleId.value)
    }

    override fun viewRenkeiArticle(articleId: RenkeiArticleId) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "renkei_article_" + articleId.value)
    }

    override fun tapEnquete() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "enquete")
    }

    override fun viewEnquete() {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "enquete")
    }

    /**
     * Category id goes first into concat3Builder, then the message body id is appended after
     * _title_.
     */
    override fun tapMslkunMessage(categoryId: IntKey, messageBodyId: ObrivioMessageBodyId2) {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            concat3Builder(categoryId.value, "mslkun_", "_title_").append(messageBodyId.value).toString())
    }

    override fun viewMslkunMessage(categoryId: IntKey, messageBodyId: ObrivioMessageBodyId2) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            concat3Builder(categoryId.value, "mslkun_", "_title_").append(messageBodyId.value).toString())
    }

    override fun tapTvTitle(contentId: TvContentId) {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "m3tv_title_" + contentId.value)
    }

    override fun viewTvTitle(contentId: TvContentId) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "m3tv_title_" + contentId.value)
    }

    /**
     * Same name as ChikenTracker's teikei events, but sent under service Top.
     */
    override fun tapTeikeiKigyouTitle(teikeiKigyouServiceId: TeikeiKigyouServiceId) {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "chiken_title_tk_" + teikeiKigyouServiceId.value)
    }

    /**
     * Same name as ChikenTracker's enquete events, but sent under service Top.
     */
    override fun tapEnqueteTitle(enqueteId: EnqueteId2) {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "chiken_title_enquete_" + enqueteId.value)
    }

    override fun viewEnqueteTitle(enqueteId: EnqueteId2) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "chiken_title_enquete_" + enqueteId.value)
    }

    override fun viewTeikeiKigyouTitle(teikeiKigyouServiceId: TeikeiKigyouServiceId) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "chiken_title_tk_" + teikeiKigyouServiceId.value)
    }

    override fun tapRecommendPrize(prizeId: PrizeId) {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "recommend_prize_" + prizeId.value)
    }

    override fun viewRecommendPrize(prizeId: PrizeId) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "recommend_prize_" + prizeId.value)
    }

    /** Tap on `elvarex_title_{articleId}`. */
    override fun tapElvarexArticle(articleId: ElvaRexArticleId2) {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "elvarex_title_" + articleId.value)
    }

    /** View on `elvarex_title_{articleId}`. */
    override fun viewElvarexArticle(articleId: ElvaRexArticleId2) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "elvarex_title_" + articleId.value)
    }

    override fun tapFenvozoTitle(medicineId: FenvoZoMedicineId2) {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "fenvozo_" + medicineId.value)
    }

    override fun viewFenvozoTitle(medicineId: FenvoZoMedicineId2) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "fenvozo_" + medicineId.value)
    }

    /**
     * The _more taps carry no id; each section has one fixed name.
     */
    override fun tapNewsMore() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "news_more")
    }

    override fun tapLifestyleMore() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "lifestyle_more")
    }

    override fun tapRenkeiMore() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "renkei_more")
    }

    override fun tapObrivioMore() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "obrivio_more")
    }

    override fun tapElvarexMore() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "elvarex_more")
    }

    override fun tapFenvozoMore() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "fenvozo_more")
    }

    /**
     * m2plus has no _more suffix and is logged for both tap and view.
     */
    override fun tapM2plus() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "m2plus")
    }

    override fun viewM2plus() {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "m2plus")
    }

    override fun tapPclMore() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "pcl_more")
    }

    /**
     * customize_area is used for both tap and view; only the action tells them apart.
     */
    override fun tapCustomizeArea() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "customize_area")
    }

    override fun tapTvMore() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "m3tv_more")
    }

    override fun tapSelectMore() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "select_more")
    }

    override fun tapChikenMore() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "chiken_more")
    }

    override fun tapElravelMore() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "elravel_more")
    }

    /** Tap on `select_{categoryId}_{contentId}`. */
    override fun tapSelectCategory(categoryId: CategoryIdValue, contentId: ContentId) {
        // Content id goes through StringsKt.M with 6; the category id is used as is.
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "select_" + categoryId.value + "_" + StringsKt.M(6, contentId.value.toString()))
    }

    /** View on `select_{categoryId}_{contentId}`. */
    override fun viewSelectCategory(categoryId: CategoryIdValue, contentId: ContentId) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "select_" + categoryId.value + "_" + StringsKt.M(6, contentId.value.toString()))
    }

    /** Tap on `quiz_title_{genre}_{questionId}`. */
    fun trackQuizTap(genre: QuizGenre2, questionId: QuizQuestionId2) {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "quiz_title_" + genre.value + "_" + questionId.value)
    }

    /** View on `quiz_title_{genre}_{questionId}`. */
    fun trackQuizView(genre: QuizGenre2, questionId: QuizQuestionId2) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "quiz_title_" + genre.value + "_" + questionId.value)
    }

    /** View on `discover_news_kisokoza_title_{id}`. */
    fun trackKisokozaView(id: EopArticleId) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "discover_news_kisokoza_title_" + id.value)
    }

    /** Tap on `clinical_digest_{categoryId}_title_{itemId}`. */
    override fun tapBraviRoTitle(itemId: ItemId, newsCategoryId: NewsCategoryId2) {
        // Item id goes through StringsKt.M with 6, like the news and select ids.
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "clinical_digest_" + newsCategoryId.value + "_title_" + StringsKt.M(6, itemId.value.toString()))
    }

    /** View on `clinical_digest_{categoryId}_title_{itemId}`. */
    override fun viewBraviRoTitle(itemId: ItemId, newsCategoryId: NewsCategoryId2) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "clinical_digest_" + newsCategoryId.value + "_title_" + StringsKt.M(6, itemId.value.toString()))
    }

    /** Tap on `clinical_more`. */
    override fun tapClinicalMore() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "clinical_more")
    }

    /** Tap on `elravel_title_{articleId}`. */
    override fun tapElravelTitle(articleId: ElravelArticleId) {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "elravel_title_" + articleId.value)
    }

    /** View on `elravel_title_{articleId}`. */
    override fun viewElravelTitle(articleId: ElravelArticleId) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "elravel_title_" + articleId.value)
    }

    /** Tap on `telvanor_id_{conferenceId}`. */
    override fun tapTelvanorId(conferenceId: ConferenceId) {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "telvanor_id_" + conferenceId.value)
    }

    /** View on `telvanor_id_{conferenceId}`. */
    override fun viewTelvanorId(conferenceId: ConferenceId) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "telvanor_id_" + conferenceId.value)
    }

    /** Tap on `telvanor_more`. */
    override fun tapTelvanorMore() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "telvanor_more")
    }

    override fun viewCustomizeArea() {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "customize_area")
    }
    /**
     * Advertisement events use one fixed name with no ad id.
     */
    override fun viewAdvertisement() {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "advertisement")
    }

    override fun tapAdvertisement() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "advertisement")
    }
}
