/*
 * Maps every M3Service to the string resource of its home-tab label, and serves the same mapping
 * as the service names in the shortcut sort list. The when has no else branch, so it must name
 * each enum entry. A new M3Service entry stops this file compiling until it is given a label here.
 * serviceNameResId only forwards to getTitleResId, so the two lookups cannot drift apart.
 */
package com.m3.app.android.feature.common

import androidx.annotation.StringRes
import com.m3.app.android.R
import com.m3.app.android.domain.common.M3Service

/** The title of a service's shortcut: the label of its home tab (the text of its TabView style). */
@StringRes
fun getTitleResId(service: M3Service): Int = when (service) {
    // Each entry maps to its own contents_tab_ string, with no shared fallback. For example,
    // M3Service.NEWS gives R.string.contents_tab_news, which is both its tab label and its name in
    // the sort list.
    M3Service.LIMITED_TIME -> R.string.contents_tab_limited_time
    M3Service.TOP -> R.string.contents_tab_top
    M3Service.DORRANEX -> R.string.contents_tab_dorranex
    M3Service.PHARMACIST_CAREER -> R.string.contents_tab_pharmacist_career
    M3Service.TELVANOR -> R.string.contents_tab_telvanor
    M3Service.ONE_POINT_DETAIL -> R.string.contents_tab_one_point_detail
    M3Service.CHIKEN -> R.string.contents_tab_chiken
    M3Service.COVID19 -> R.string.contents_tab_covid19
    M3Service.MEDICAL_AI -> R.string.contents_tab_medical_ai
    M3Service.NEWS -> R.string.contents_tab_news
    M3Service.PHARMACIST_COLUMN -> R.string.contents_tab_pharmacist_column
    M3Service.CLINICAL_DIGEST -> R.string.contents_tab_clinical_digest
    M3Service.IXNENIX -> R.string.contents_tab_ixnenix
    M3Service.PHARMACIST_COMMUNITY -> R.string.contents_tab_pharmacist_community
    M3Service.CERTIFIED_PHARMACIST -> R.string.contents_tab_certified_pharmacist
    M3Service.LIFESTYLE -> R.string.contents_tab_lifestyle
    M3Service.CONFERENCE -> R.string.contents_tab_conference
    M3Service.CLINIC -> R.string.contents_tab_clinic
    M3Service.SELECT -> R.string.contents_tab_select
    M3Service.QUIZ -> R.string.contents_tab_quiz
    M3Service.OBRIVIO -> R.string.contents_tab_obrivio
    M3Service.COMMUNITY -> R.string.contents_tab_community
    M3Service.ELVAREX -> R.string.contents_tab_elvarex
    M3Service.CAREER -> R.string.contents_tab_career
    M3Service.ENQUETE -> R.string.contents_tab_enquete
    M3Service.PHARMACIST_CAREER_FIRST -> R.string.contents_tab_pharmacist_career_first
    M3Service.POINT_CLUB -> R.string.contents_tab_point_club
    M3Service.DISCOVER -> R.string.contents_tab_discover
    M3Service.DI_STATION -> R.string.contents_tab_di_station
    M3Service.LOCAL_MEDICAL_COOPERATION -> R.string.contents_tab_local_medical_cooperation
    M3Service.M3TV -> R.string.contents_tab_m3tv
    M3Service.LOUNGE -> R.string.contents_tab_lounge
    M3Service.M2PLUS -> R.string.contents_tab_m2plus
    M3Service.PHARMA_STYLE -> R.string.contents_tab_pharma_style
    // Adding or renaming a service means adding its contents_tab_ string resource along with its
    // branch here.
    M3Service.CAMPAIGN -> R.string.contents_tab_campaign
}

/** The name of a service in the shortcut sort list: the same label as its home tab. */
@StringRes
fun serviceNameResId(service: M3Service): Int = getTitleResId(service)
