/*
 * Acts as a function object whose caseId, fixed at construction, picks one branch of invoke for
 * every call. Most branches cast the input to a list element type and return a string key, either
 * read from the mapped UI model or built from a prefix and an id. Other branches build transitions
 * with a 400 ms tween, return Int offsets, set a navigation argument type, or wrap raw ids in
 * typed id classes. The caller must pair each caseId with an input of the type its branch casts
 * to.
 */
package com.m3.app.android.feature.discover.top

import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.x_2
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import com.m3.app.android.domain.lounge.model.LoungeGroupTag
import com.m3.app.android.domain.valvaro.model.ValvaRoAreaId
import com.m3.app.android.domain.valvaro.model.ValvaRoCityId
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefecture
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.cytevan.model.CyteVanPrize
import com.m3.app.android.feature.enquete.top.EnqueteTopState
import com.m3.app.android.feature.enquete.top.toEnqueteTopItem
import com.m3.app.android.feature.lounge.group.LoungeGroupItem
import com.m3.app.android.feature.lounge.group.toDisplayItem
import com.m3.app.android.feature.lounge.top.latesttopics.LatestTopicsItem
import com.m3.app.android.feature.lounge.top.latesttopics.toListItem
import com.m3.app.android.feature.lounge.top.recommended.ListItem
import com.m3.app.android.feature.lounge.top.recommended.toItemState
import com.m3.app.android.feature.m3tv.top.TopListItem
import com.m3.app.android.feature.m3tv.top.toUiModel
import com.m3.app.android.feature.elravel.top.ElraVelTopListItem
import com.m3.app.android.feature.elravel.top.toUiItem
import com.m3.app.android.feature.elvarex.top.ElvaRexTopItem
import com.m3.app.android.feature.elvarex.top.toUiListItem
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopListItem
import com.m3.app.android.feature.pharmacistcommunity.top.toCommunityUiModel
import com.m3.app.android.feature.privoza.top.TopEvent
import com.m3.app.android.feature.privoza.top.mapToUiModel
import app.lounge.LoungeGroup
import app.pharmacist.search.ValvaRoArea
import app.pharmacist.search.ValvaRoSearchConditionCity
import search.SearchFilter

// Selects one of several list-key, transition and nav-argument lambdas by caseId.
internal class DiscoverTopMapper(
    val caseId: Int,
) : (Any?) -> Any? {

    /**
     * Each branch casts with as, so input of the wrong type, or null where a non-null type is
     * expected, throws instead of returning.
     */
    override fun invoke(input: Any?): Any? = when (caseId) {
        0 -> {
            val state = input as DiscoverTopState
            // The key comes from the converted UI model, so it is whatever that model reports as
            // its own key.
            state.toListItemModel().key
        }
        1 -> {
            val item = input as EnqueteTopState
            item.toEnqueteTopItem().key
        }
        2 -> {
            val item = input as LoungeGroupItem
            item.toDisplayItem().key
        }
        3 -> {
            val item = input as LoungeGroup
            "Group:" + item.id
        }
        4 -> {
            val item = input as LoungeGroupTag
            "GroupTag:" + item.id
        }
        5 -> {
            val item = input as LatestTopicsItem
            item.toListItem().key
        }
        // Cases 3, 6 and 7 all key a LoungeGroup by its id but with different prefixes. Group 7
        // gives "Group:7", "ManagedGroup:7" or "JoinedGroup:7", so the three strings never equal
        // each other.
        6 -> {
            val item = input as LoungeGroup
            "ManagedGroup:" + item.id
        }
        7 -> {
            val item = input as LoungeGroup
            "JoinedGroup:" + item.id
        }
        8 -> {
            val item = input as ListItem
            item.toItemState().key
        }
        9 -> {
            val item = input as SearchFilter.Option
            // The option's value itself serves as the key, so two options with one value produce
            // the same result.
            item.value
        }
        10 -> {
            val item = input as TopListItem
            item.toUiModel().key
        }
        11 -> {
            val item = input as ElraVelTopListItem
            item.toUiItem().key
        }
        12 -> {
            val item = input as ElvaRexTopItem
            item.toUiListItem().key
        }
        13 -> {
            // Cases 13 and 14 make the same call with the same tween and differ only in the
            // lambda: 13 negates the Int it gets and 14 returns it unchanged.
            EnterExitTransitionKt.d(
                tween(durationMillis = 400, easing = x_2.a)
            ) { top -> -top }
        }
        14 -> {
            EnterExitTransitionKt.d(
                tween(durationMillis = 400, easing = x_2.a)
            ) { top -> top }
        }
        // Offset helpers: case 15 returns the Int unchanged, while cases 16 and 25 negate it, so
        // 120 becomes -120.
        15 -> {
            val top = input as Int
            top
        }
        16 -> {
            val top = input as Int
            -top
        }
        17 -> {
            // Sets the argument type on the builder and returns Unit; case 18 does the same.
            val builder = input as NavArgumentBuilder
            builder.type = NavType.b
            Unit
        }
        18 -> {
            val builder = input as NavArgumentBuilder
            builder.type = NavType.b
            Unit
        }
        19 -> {
            // Cases 19 to 21 wrap the raw id in a typed id class, so area, city and prefecture ids
            // stay distinct types.
            val item = input as ValvaRoArea
            ValvaRoAreaId(item.id)
        }
        20 -> {
            val item = input as ValvaRoSearchConditionCity
            ValvaRoCityId(item.id)
        }
        21 -> {
            val item = input as ValvaRoPrefecture
            ValvaRoPrefectureId(item.id)
        }
        22 -> {
            val item = input as ValvaRoSearchCondition
            Unit
        }
        23 -> {
            // Cases 23 and 24 mirror cases 13 and 14 with the c call, and here 23 keeps the Int
            // while 24 negates it.
            EnterExitTransitionKt.c(
                tween(durationMillis = 400, easing = x_2.a)
            ) { top -> top }
        }
        24 -> {
            EnterExitTransitionKt.c(
                tween(durationMillis = 400, easing = x_2.a)
            ) { top -> -top }
        }
        25 -> {
            val top = input as Int
            -top
        }
        26 -> {
            val item = input as PharmacistCommunityTopListItem
            item.toCommunityUiModel().key
        }
        27 -> {
            val event = input as TopEvent
            event.mapToUiModel().key
        }
        28 -> {
            // Prize ids are turned into strings, so the id's toString form is the key.
            val prize = input as CyteVanPrize
            prize.id.toString()
        }
        else -> "specialFeatures:placeholder:" + (input as Int?)
    }
}
