/*
 * Turns each tap or view on the top screen into one event sent with service Top and tracking key
 * M3comapp_1_1Key, so events differ only by action and name string. Most sections have a tap
 * method and a view method that build the same name, so a format change must be made in both. A
 * name is a section prefix plus an id, and some ids are cut to their first six or seven
 * characters. Only the news item methods call send, with extras from newsExtras; all others call
 * sendSimple. The quiz, kisokoza, community, ixnenix, lounge and service-title methods are
 * declared here and override nothing.
 */
package com.m3.app.shared.feature.eop

import chiken.EnqueteId2
import chiken.TeikeiKigyouServiceId
import app.pellaria.ItemId
import app.pellaria.NewsCategoryId2
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import lifestyle.model.LifestyleArticleId2
import lifestyle.model.LifestyleCategory
import lifestyle.model.LifestyleDefaults
import elravel.EopArticleId as ElravelArticleId
import medicine.FenvoZoMedicineId2
import elvarex.id.ElvaRexArticleId as ElvaRexArticleId2
import message.id.IntKey
import message.id.ObrivioMessageBodyId as ObrivioMessageBodyId2
import news.EopArticleCategory
import news.EopArticleId
import news.NewsItem
import prize.PrizeId
import com.m3.app.android.domain.quiz.model.QuizGenre as QuizGenre2
import com.m3.app.android.domain.quiz.model.QuizQuestionId as QuizQuestionId2
import renkei.RenkeiArticleId
import category.CategoryIdValue
import category.ContentId
import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey
import app.lounge.LoungeTopic
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem
import video.VideoContentId as TvContentId
import telvanor.ConferenceId

/**
 * Declares no fields. Each method makes exactly one send or sendSimple call and keeps nothing
 * between calls, so the methods can be called in any order.
 */
class TopScreenTracker(eopRepository: EopRepository) : EopLogger(eopRepository), TopEopTracking {
    /**
     * Tap on top ニュース item. Category + article id in name.
     */
    override fun tapNewsItem(item: NewsItem, index: Int) {
        // Name is news_ or ishin_ by category, then _title_ and the id cut to six characters,
        // plus article params with the list index.
        send(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            ("news_" + when (item.category) {
                // Only Ishin gets its own prefix; all other categories share news.
                EopArticleCategory.Ishin -> "ishin"
                else -> "news"
            } + "_title_" + item.articleId.value.toString().take(6)),
            newsExtras(item, index))
    }

    /** View on top ニュース item. Mirror of [tapNewsItem]. */
    override fun viewNewsItem(item: NewsItem, index: Int) {
        // Builds the same name as tapNewsItem. For example, an Ishin item with id 123456789 gives
        // news_ishin_title_123456, sent as a View, and the list index goes only into newsExtras.
        send(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            ("news_" + when (item.category) {
                // Every category other than Ishin reaches else, so an ordinary item gets the
                // doubled prefix news_news_title_.
                EopArticleCategory.Ishin -> "ishin"
                else -> "news"
            } + "_title_" + item.articleId.value.toString().take(6)),
            newsExtras(item, index))
    }

    /**
     * A null category falls back to LifestyleDefaults.LifestyleDefaultValue's value, so the name
     * always has a category segment. The article id keeps its first six characters, so id 1234567
     * ends in _title_123456.
     */
    override fun tapLifestyleArticle(articleId: LifestyleArticleId2, category: LifestyleCategory?) {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            ("lifestyle_" + (category?.value ?: LifestyleDefaults.LifestyleDefaultValue.value).toString() + "_title_" + articleId.value.toString().take(6)))
    }

    /**
     * Builds the same name as tapLifestyleArticle, so a tap and a view of one article differ only
     * in action.
     */
    override fun viewLifestyleArticle(articleId: LifestyleArticleId2, category: LifestyleCategory?) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            ("lifestyle_" + (category?.value ?: LifestyleDefaults.LifestyleDefaultValue.value).toString() + "_title_" + articleId.value.toString().take(6)))
    }

    /**
     * Unlike the news and lifestyle names, the renkei article id is appended whole, with no
     * truncation.
     */
    override fun tapRenkeiArticle(articleId: RenkeiArticleId) {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "renkei_article_" + articleId.value)
    }

    override fun viewRenkeiArticle(articleId: RenkeiArticleId) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "renkei_article_" + articleId.value)
    }

    /**
     * A fixed name with no id, so every enquete tap on the top screen sends the same name.
     */
    override fun tapEnquete() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "enquete")
    }

    override fun viewEnquete() {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "enquete")
    }

    /**
     * The category id goes after mslkun_, then the message body id after _title_.
     */
    override fun tapMslkunMessage(categoryId: IntKey, messageBodyId: ObrivioMessageBodyId2) {
        // categoryId.value() is a method call on IntKey, unlike the value property read on the
        // other ids here.
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "mslkun_" + categoryId.value() + "_title_" + messageBodyId.value)
    }

    /**
     * Must keep the same format as tapMslkunMessage so that views and taps of one message match.
     */
    override fun viewMslkunMessage(categoryId: IntKey, messageBodyId: ObrivioMessageBodyId2) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "mslkun_" + categoryId.value() + "_title_" + messageBodyId.value)
    }

    /**
     * The video section uses the m3tv prefix, and the content id is appended whole.
     */
    override fun tapVideoTitle(contentId: TvContentId) {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "m3tv_title_" + contentId.value)
    }

    override fun viewVideoTitle(contentId: TvContentId) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "m3tv_title_" + contentId.value)
    }

    /**
     * Uses the same name as ChikenTracker.trackTeikeiTap but sends it with service Top and key
     * M3comapp_1_1Key, so the two events are not the same.
     */
    override fun tapTeikeiKigyouTitle(teikeiKigyouServiceId: TeikeiKigyouServiceId) {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "chiken_title_tk_" + teikeiKigyouServiceId.value)
    }

    override fun tapEnqueteTitle(enqueteId: EnqueteId2) {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "chiken_title_enquete_" + enqueteId.value)
    }

    /**
     * Mirror of tapEnqueteTitle, and it shares its name with ChikenTracker.trackEnqueteView.
     */
    override fun viewEnqueteTitle(enqueteId: EnqueteId2) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "chiken_title_enquete_" + enqueteId.value)
    }

    /**
     * Mirror of tapTeikeiKigyouTitle, with the full service id in the name.
     */
    override fun viewTeikeiKigyouTitle(teikeiKigyouServiceId: TeikeiKigyouServiceId) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "chiken_title_tk_" + teikeiKigyouServiceId.value)
    }

    /**
     * The prize id is appended whole after recommend_prize_.
     */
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
        // The article id is not truncated, unlike the six characters kept for news ids.
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "elvarex_title_" + articleId.value)
    }

    /** View on `elvarex_title_{articleId}`. */
    override fun viewElvarexArticle(articleId: ElvaRexArticleId2) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "elvarex_title_" + articleId.value)
    }

    /**
     * Uses the same fenvozo_ name as FenvoZoTracker.trackPageView, but this one is sent with
     * service Top.
     */
    override fun tapFenvozoTitle(medicineId: FenvoZoMedicineId2) {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "fenvozo_" + medicineId.value)
    }

    override fun viewFenvozoTitle(medicineId: FenvoZoMedicineId2) {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "fenvozo_" + medicineId.value)
    }

    /**
     * The more taps from here on each send a fixed section name as a Tap. None of them has a view
     * counterpart.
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
     * A fixed name with no id, shared with viewM2plus.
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
     * customize_area is also sent by viewCustomizeArea, so only the action separates them.
     */
    override fun tapCustomizeArea() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "customize_area")
    }

    /**
     * Uses m3tv, the same prefix as the video titles, not the word video.
     */
    override fun tapVideoMore() {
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
        // The content id is cut to six characters; the category id is used as is.
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "select_" + categoryId.value + "_" + contentId.value.toString().take(6))
    }

    /** View on `select_{categoryId}_{contentId}`. */
    override fun viewSelectCategory(categoryId: CategoryIdValue, contentId: ContentId) {
        // Mirror of tapSelectCategory. For example, category 5 and content 12345678 give
        // select_5_123456.
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "select_" + categoryId.value + "_" + contentId.value.toString().take(6))
    }

    /** Tap on `quiz_title_{genre}_{questionId}`. */
    fun trackQuizTap(genre: QuizGenre2, questionId: QuizQuestionId2) {
        // Genre and question id are both appended whole and joined by an underscore, for example
        // quiz_title_{genre}_{questionId}.
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "quiz_title_" + genre.value + "_" + questionId.value)
    }

    /** View on `quiz_title_{genre}_{questionId}`. */
    fun sendQuizTitleView(genre: QuizGenre2, questionId: QuizQuestionId2) {
        // Overrides nothing, and its name differs from trackQuizTap, yet it must build the same
        // string as trackQuizTap.
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "quiz_title_" + genre.value + "_" + questionId.value)
    }

    /** View on `discover_news_kisokoza_title_{id}`. */
    fun trackKisokozaView(id: EopArticleId) {
        // Adds discover_ in front of KisokozaTracker's news_kisokoza_title_ name and uses service
        // Top, so the same article is named differently by the two trackers.
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "discover_news_kisokoza_title_" + id.value)
    }

    /** Tap on `clinical_digest_{categoryId}_title_{itemId}`. */
    override fun tapBraviRoTitle(itemId: ItemId, newsCategoryId: NewsCategoryId2) {
        // The item id is cut to six characters, like the news and select ids.
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "clinical_digest_" + newsCategoryId.code + "_title_" + itemId.value.toString().take(6))
    }

    /** View on `clinical_digest_{categoryId}_title_{itemId}`. */
    override fun viewBraviRoTitle(itemId: ItemId, newsCategoryId: NewsCategoryId2) {
        // The category segment comes from newsCategoryId.code, not from a value property. For
        // example, code 3 and item id 98765432 give clinical_digest_3_title_987654.
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "clinical_digest_" + newsCategoryId.code + "_title_" + itemId.value.toString().take(6))
    }

    /** Tap on `clinical_more`. */
    override fun tapClinicalMore() {
        // A fixed name with no id, and only a tap is sent for it.
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "clinical_more")
    }

    /** Tap on `elravel_title_{articleId}`. */
    override fun tapElravelTitle(articleId: ElravelArticleId) {
        // ElravelArticleId is an import alias for elravel.EopArticleId, a different type from the
        // news.EopArticleId taken by trackKisokozaView.
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "elravel_title_" + articleId.value)
    }

    /** View on `elravel_title_{articleId}`. */
    override fun viewElravelTitle(articleId: ElravelArticleId) {
        // Mirror of tapElravelTitle, with the article id appended whole.
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "elravel_title_" + articleId.value)
    }

    /** Tap on `telvanor_id_{conferenceId}`. */
    override fun tapTelvanorId(conferenceId: ConferenceId) {
        // The conference id is appended whole after telvanor_id_.
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "telvanor_id_" + conferenceId.value)
    }

    /** View on `telvanor_id_{conferenceId}`. */
    override fun viewTelvanorId(conferenceId: ConferenceId) {
        // Mirror of tapTelvanorId, so a tap and a view of one conference share a name.
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "telvanor_id_" + conferenceId.value)
    }

    /** Tap on `telvanor_more`. */
    override fun tapTelvanorMore() {
        // A fixed name with no id, and it has no view counterpart.
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "telvanor_more")
    }

    /**
     * Sends the same customize_area name as tapCustomizeArea, as a View.
     */
    override fun viewCustomizeArea() {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "customize_area")
    }
    /**
     * A fixed name with no id, so all advertisement views share one name.
     */
    override fun viewAdvertisement() {
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "advertisement")
    }

    /**
     * Mirror of viewAdvertisement, differing only in action.
     */
    override fun tapAdvertisement() {
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "advertisement")
    }

    /**
     * A tap on the title of a top section that has no event of its own; the id is the section's
     * title in snake case followed by "_more", as the other sections' title taps.
     */
    fun logClickServiceTitle(title: String) =
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "${title.lowercase()}_more")

    /** View on `community_title_{topicId}`, the id cut to seven characters. */
    fun onAppearCommunityItem(topicId: CommunityTopicId) {
        // take(7) keeps the first seven characters, for example topic 123456789 gives
        // community_title_1234567. That is one more character than the six kept for news and
        // select ids.
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "community_title_" + topicId.value.toString().take(7))
    }

    /** Tap on `community_title_{topicId}`. Mirror of [onAppearCommunityItem]. */
    fun onClickCommunityItem(topicId: CommunityTopicId) {
        // Must keep the seven-character cut of onAppearCommunityItem so the tap and view names
        // match.
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "community_title_" + topicId.value.toString().take(7))
    }

    /** View on `ixnenix_title_{contentId}`. */
    fun logImpression(item: IxnenixListItem) {
        // Only item.id.value is read, and it is appended whole.
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "ixnenix_title_" + item.id.value)
    }

    /** View on `lounge_{topicId}`. */
    fun logImpressionLounge(topic: LoungeTopic) {
        // The topic id is read from topic.id.value and appended whole after lounge_.
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "lounge_" + topic.id.value)
    }

    /** Tap on `lounge_{topicId}`. Mirror of [logImpressionLounge]. */
    fun logClickLounge(topic: LoungeTopic) {
        // Mirror of logImpressionLounge, differing only in action.
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "lounge_" + topic.id.value)
    }
}
