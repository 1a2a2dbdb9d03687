/*
 * Declares the top screen's tracking events, mostly as a tap and view pair for each element, along
 * with tap-only more events. Each method returns nothing and takes only the ids its event string
 * needs. TopEopTracker implements every method by sending one event per call.
 */
package com.m3.app.shared.feature.eop

import category.CategoryIdValue
import category.ContentId
import chiken.EnqueteId2
import chiken.TeikeiKigyouServiceId
import elravel.EopArticleId
import lifestyle.model.LifestyleArticleId2
import lifestyle.model.LifestyleCategory
import video.VideoContentId
import medicine.FenvoZoMedicineId2
import elvarex.id.ElvaRexArticleId
import message.id.IntKey
import message.id.ObrivioMessageBodyId
import news.NewsItem
import app.pellaria.ItemId
import app.pellaria.NewsCategoryId2
import prize.PrizeId
import renkei.RenkeiArticleId
import telvanor.ConferenceId

/**
 * TOP の EOP トラッキング。
 */
interface TopEopTracking {
    fun tapAdvertisement()
    fun viewAdvertisement()

    fun tapCustomizeArea()
    fun viewCustomizeArea()

    fun tapSelectMore()
    /**
     * Tap and view take the same pair of ids, from which the implementation builds one select_
     * string.
     */
    fun tapSelectCategory(categoryId: CategoryIdValue, contentId: ContentId)
    fun viewSelectCategory(categoryId: CategoryIdValue, contentId: ContentId)

    /**
     * index is passed on and sent as the eop-number extra field alongside the news item's own
     * fields.
     */
    fun tapNewsItem(item: NewsItem, index: Int)
    fun viewNewsItem(item: NewsItem, index: Int)
    fun tapNewsMore()

    fun tapEnqueteTitle(enqueteId: EnqueteId2)
    fun viewEnqueteTitle(enqueteId: EnqueteId2)

    /**
     * Both message methods take an IntKey category and a body id, which are joined in that order
     * into the event string.
     */
    fun tapMslkunMessage(categoryId: IntKey, messageBodyId: ObrivioMessageBodyId)
    fun viewMslkunMessage(categoryId: IntKey, messageBodyId: ObrivioMessageBodyId)
    fun tapObrivioMore()
    fun tapChikenMore()

    fun tapFenvozoTitle(medicineId: FenvoZoMedicineId2)
    fun viewFenvozoTitle(medicineId: FenvoZoMedicineId2)
    fun tapFenvozoMore()

    fun tapVideoTitle(contentId: VideoContentId)
    fun viewVideoTitle(contentId: VideoContentId)
    fun tapVideoMore()
    /**
     * The category may be null, in which case the implementation substitutes a default category.
     */
    fun tapLifestyleArticle(articleId: LifestyleArticleId2, lifestyleCategory: LifestyleCategory?)
    fun viewLifestyleArticle(articleId: LifestyleArticleId2, lifestyleCategory: LifestyleCategory?)
    fun tapLifestyleMore()
    fun tapElravelTitle(articleId: EopArticleId)
    fun viewElravelTitle(articleId: EopArticleId)
    fun tapElravelMore()
    fun viewElvarexArticle(articleId: ElvaRexArticleId)
    fun tapElvarexMore()
    fun tapElvarexArticle(articleId: ElvaRexArticleId)

    fun tapM2plus()
    fun viewM2plus()

    fun tapTeikeiKigyouTitle(teikeiKigyouServiceId: TeikeiKigyouServiceId)
    fun viewTeikeiKigyouTitle(teikeiKigyouServiceId: TeikeiKigyouServiceId)

    fun tapBraviRoTitle(itemId: ItemId, newsCategoryId: NewsCategoryId2)
    fun viewBraviRoTitle(itemId: ItemId, newsCategoryId: NewsCategoryId2)
    fun tapClinicalMore()

    fun tapPclMore()

    fun tapRecommendPrize(prizeId: PrizeId)
    fun viewRecommendPrize(prizeId: PrizeId)

    fun tapTelvanorId(conferenceId: ConferenceId)
    fun viewTelvanorId(conferenceId: ConferenceId)
    fun tapTelvanorMore()

    /**
     * viewEnquete and tapEnquete take no id, unlike the enquete-title events above.
     */
    fun viewEnquete()
    fun tapEnquete()

    fun tapRenkeiArticle(articleId: RenkeiArticleId)
    fun viewRenkeiArticle(articleId: RenkeiArticleId)
    fun tapRenkeiMore()
}
