/*
 * Implements TopEopTracking, plus a one-point-detail pair outside that interface, by turning each
 * top-screen tap or view into a single EopLogger call. The class keeps no state beyond the
 * repository given to EopLogger. Most events go through sendSimple with an id built from a fixed
 * prefix and the element's id. The two news events use send instead, adding extra fields that
 * newsExtras builds from NewsEopParams.buildNewsParams. Several ids are cut to their first six
 * characters, so two ids that share those characters produce the same event string.
 */
package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey
import chiken.EnqueteId2
import chiken.TeikeiKigyouServiceId
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import category.CategoryIdValue
import category.ContentId
import elravel.EopArticleId
import lifestyle.model.LifestyleArticleId2
import lifestyle.model.LifestyleCategory
import lifestyle.model.LifestyleDefaults
import video.VideoContentId
import medicine.FenvoZoMedicineId2
import elvarex.id.ElvaRexArticleId
import message.id.IntKey
import message.id.ObrivioMessageBodyId
import news.EopArticleCategory
import news.NewsItem
import app.pellaria.ItemId
import app.pellaria.NewsCategoryId2
import prize.PrizeId
import renkei.RenkeiArticleId
import telvanor.ConferenceId
import app.cytevan.detail.OnePointDetailId
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * TopEopTracking の実装。
 */
class TopEopTracker(
    repository: EopRepository,
) : EopLogger(repository), TopEopTracking {

    /**
     * Every event in this class goes to EopService.Top under TrackingKey.M3comapp_1_1Key; only the action
     * and the id string differ, so a tap and a view of the same element share one id.
     */
    override fun tapAdvertisement() = sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "advertisement")
    override fun viewAdvertisement() = sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "advertisement")

    /**
     * Fixed id with no element id appended, so every customize-area call sends the same string.
     */
    override fun tapCustomizeArea() = sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "customize_area")
    override fun viewCustomizeArea() = sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "customize_area")

    /**
     * Only a tap is tracked for the select-more button; no view method exists for it.
     */
    override fun tapSelectMore() = sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "select_more")
    /**
     * The content id is turned into a string and cut to six characters. For example, category
     * value 3 and content id 98765432 give select_3_987654, while a four-digit id stays whole.
     */
    override fun tapSelectCategory(categoryId: CategoryIdValue, contentId: ContentId) =
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "select_${categoryId.value}_${contentId.value.toString().take(6)}")
    /**
     * The string is written out again here rather than shared, so any format change must be made
     * in both methods.
     */
    override fun viewSelectCategory(categoryId: CategoryIdValue, contentId: ContentId) =
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "select_${categoryId.value}_${contentId.value.toString().take(6)}")

    /**
     * Uses send rather than sendSimple so that the news fields travel as extras, with index
     * becoming the eop-number field. The segment reads ishin only when the category equals
     * EopArticleCategory.Ishin and news for every other category, and the article id is cut to six
     * characters. For example, an Ishin article 1234567 gives news_ishin_title_123456.
     */
    override fun tapNewsItem(item: NewsItem, index: Int) {
        send(
            EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "news_${if (item.category == EopArticleCategory.Ishin) "ishin" else "news"}_title_${item.articleId.value.toString().take(6)}",
            newsExtras(item, index),
        )
    }
    /**
     * Builds the same id and extras as tapNewsItem; the id expression is duplicated, so the two
     * must change together.
     */
    override fun viewNewsItem(item: NewsItem, index: Int) {
        send(
            EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "news_${if (item.category == EopArticleCategory.Ishin) "ishin" else "news"}_title_${item.articleId.value.toString().take(6)}",
            newsExtras(item, index),
        )
    }
    /**
     * The news-more event is tap only and carries no extra fields.
     */
    override fun tapNewsMore() = sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "news_more")

    /**
     * Unlike the news and lifestyle ids, the enquete id is used whole, without the six-character
     * cut.
     */
    override fun tapEnqueteTitle(enqueteId: EnqueteId2) = sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "chiken_title_enquete_${enqueteId.value}")
    override fun viewEnqueteTitle(enqueteId: EnqueteId2) = sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "chiken_title_enquete_${enqueteId.value}")

    /**
     * The id uses the prefix "mslkun" while the matching "more" event uses "obrivio_more"; both
     * strings are kept as they are.
     */
    override fun tapMslkunMessage(categoryId: IntKey, messageBodyId: ObrivioMessageBodyId) =
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "mslkun_${categoryId.value()}_${messageBodyId.value}")
    /**
     * The category is read by calling value() and the body by its value property. For example,
     * category 2 and body 10 give mslkun_2_10.
     */
    override fun viewMslkunMessage(categoryId: IntKey, messageBodyId: ObrivioMessageBodyId) =
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "mslkun_${categoryId.value()}_${messageBodyId.value}")
    /**
     * The more event of the message block is tap only.
     */
    override fun tapObrivioMore() { sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "obrivio_more") }

    /**
     * Tap-only more event; its chiken prefix is also used by the enquete and teikei title ids.
     */
    override fun tapChikenMore() { sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "chiken_more") }

    /**
     * The medicine id is used whole under fenvozo_.
     */
    override fun tapFenvozoTitle(medicineId: FenvoZoMedicineId2) =
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "fenvozo_${medicineId.value}")
    override fun viewFenvozoTitle(medicineId: FenvoZoMedicineId2) =
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "fenvozo_${medicineId.value}")
    override fun tapFenvozoMore() { sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "fenvozo_more") }

    /**
     * Video events use the prefix m3tv_title_ with the whole content id.
     */
    override fun tapVideoTitle(contentId: VideoContentId) =
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "m3tv_title_${contentId.value}")
    override fun viewVideoTitle(contentId: VideoContentId) =
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "m3tv_title_${contentId.value}")
    override fun tapVideoMore() { sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "m3tv_more") }
    override fun tapLifestyleArticle(articleId: LifestyleArticleId2, lifestyleCategory: LifestyleCategory?) {
        // カテゴリ未指定時は既定値を使う
        val category = lifestyleCategory?.value ?: LifestyleDefaults.LifestyleDefaultValue.value
        // The article id is cut to six characters. For example, category value X and article
        // 12345678 give lifestyle_X_title_123456.
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "lifestyle_${category}_title_${articleId.value.toString().take(6)}")
    }
    override fun viewLifestyleArticle(articleId: LifestyleArticleId2, lifestyleCategory: LifestyleCategory?) {
        // カテゴリ未指定時は既定値を使う
        val category = lifestyleCategory?.value ?: LifestyleDefaults.LifestyleDefaultValue.value
        // Repeats the tap's string construction, so both methods must change together.
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "lifestyle_${category}_title_${articleId.value.toString().take(6)}")
    }
    override fun tapLifestyleMore() { sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "lifestyle_more") }
    /**
     * Elravel ids are used whole under elravel_title_.
     */
    override fun tapElravelTitle(articleId: EopArticleId) =
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "elravel_title_${articleId.value}")
    override fun viewElravelTitle(articleId: EopArticleId) =
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "elravel_title_${articleId.value}")
    override fun tapElravelMore() { sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "elravel_more") }
    /**
     * Elvarex ids have no title segment, so both the view and the tap send elvarex_<id>.
     */
    override fun viewElvarexArticle(articleId: ElvaRexArticleId) =
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "elvarex_${articleId.value}")
    override fun tapElvarexMore() { sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "elvarex_more") }
    override fun tapElvarexArticle(articleId: ElvaRexArticleId) =
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "elvarex_${articleId.value}")

    /**
     * Fixed id m2plus for both tap and view, with no element id.
     */
    override fun tapM2plus() { sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "m2plus") }
    override fun viewM2plus() { sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "m2plus") }

    /**
     * Shares the chiken_title_ prefix with the enquete ids; tk_ here and enquete_ there keep the
     * two apart.
     */
    override fun tapTeikeiKigyouTitle(teikeiKigyouServiceId: TeikeiKigyouServiceId) =
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "chiken_title_tk_${teikeiKigyouServiceId.value}")
    override fun viewTeikeiKigyouTitle(teikeiKigyouServiceId: TeikeiKigyouServiceId) =
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "chiken_title_tk_${teikeiKigyouServiceId.value}")

    /**
     * The middle segment is the category's code property, and the item id is cut to six
     * characters. For example, code X with item 12345678 gives clinical_digest_X_title_123456.
     */
    override fun tapBraviRoTitle(itemId: ItemId, newsCategoryId: NewsCategoryId2) =
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key,
            "clinical_digest_${newsCategoryId.code}_title_${itemId.value.toString().take(6)}")
    /**
     * Duplicates the tap string, so a format change must be made in both methods.
     */
    override fun viewBraviRoTitle(itemId: ItemId, newsCategoryId: NewsCategoryId2) =
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key,
            "clinical_digest_${newsCategoryId.code}_title_${itemId.value.toString().take(6)}")
    /**
     * Tap-only more event with the fixed id clinical_more.
     */
    override fun tapClinicalMore() { sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "clinical_more") }

    /**
     * pcl_more has no title or view event in this class.
     */
    override fun tapPclMore() { sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "pcl_more") }

    /**
     * Prize ids are used whole under recommend_prize_.
     */
    override fun tapRecommendPrize(prizeId: PrizeId) =
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "recommend_prize_${prizeId.value}")
    override fun viewRecommendPrize(prizeId: PrizeId) =
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "recommend_prize_${prizeId.value}")

    /**
     * Conference ids are used whole under telvanor_id_.
     */
    override fun tapTelvanorId(conferenceId: ConferenceId) =
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "telvanor_id_${conferenceId.value}")
    override fun viewTelvanorId(conferenceId: ConferenceId) =
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "telvanor_id_${conferenceId.value}")
    override fun tapTelvanorMore() { sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "telvanor_more") }

    /**
     * The fixed id enquete is distinct from the chiken_title_enquete_<id> strings of the
     * enquete-title events.
     */
    override fun viewEnquete() = sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "enquete")
    override fun tapEnquete() = sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "enquete")

    /**
     * Renkei article ids are used whole under renkei_article_.
     */
    override fun tapRenkeiArticle(articleId: RenkeiArticleId) =
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "renkei_article_${articleId.value}")
    override fun viewRenkeiArticle(articleId: RenkeiArticleId) =
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "renkei_article_${articleId.value}")
    override fun tapRenkeiMore() { sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "renkei_more") }

    /** A view and a tap of a one-point detail of the top screen, by its id. */
    fun viewOnePointDetail(onePointDetailId: OnePointDetailId) =
        sendSimple(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "one_point_detail_${onePointDetailId.value}")

    /**
     * Neither one-point-detail method is declared in TopEopTracking, so callers reach them only
     * through a TopEopTracker reference.
     */
    fun tapOnePointDetail(onePointDetailId: OnePointDetailId) =
        sendSimple(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "one_point_detail_${onePointDetailId.value}")
}

/** The news parameters as the event's extra fields: numbers stay numbers, the rest are strings. */
internal fun newsExtras(item: NewsItem, index: Int): Map<String, JsonElement> =
    NewsEopParams.buildNewsParams(item, index).mapValues { (_, value) ->
        if (value is Number) JsonPrimitive(value) else JsonPrimitive(value.toString())
    }
